/*
 * Wraps one Dialog that several show methods reuse, each with its own layout. Every show method
 * inflates its layout, puts it in the dialog window centred and full width, and shows it. It then
 * wires the layout's cancel and confirm TextViews so that a click first dismisses the dialog and
 * then reports onCancel or onConfirm to the single registered listener. Because the dialog and
 * listener are shared, a later show call replaces the earlier content, and the listener set last
 * receives every click. With no listener set, clicks only dismiss.
 */
package com.example.androidxtbdcargoowner.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;

public class CustomDialog {
    private Context mContext;
    /**
     * Created once in the constructor; every show method draws into this same instance.
     */
    public Dialog mShareDialog;
    /**
     * May be null; every click handler checks it before calling.
     */
    private DialogClickListener mDialogClickListener;
    public void setDialogClickListener(DialogClickListener listener) {
        this.mDialogClickListener = listener;
    }

    /**
     * Callback pair for the two buttons; a dialog without a cancel button never calls onCancel.
     */
    public interface DialogClickListener{
        void onConfirm();
        void onCancel();
    }
    public CustomDialog(Context context) {
        mContext = context;

        // The style resource sets the window's look; each show method supplies the content later.
        mShareDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        // Runs last, so the back key cannot close the dialog; the buttons and dismissDialog remain
        // as ways to close it.
        mShareDialog.setCancelable(false);

    }


    /**
     * 关闭Dialog
     */
    public void dismissDialog(){
        // Every button handler calls this before the listener, so the dialog is already closed
        // when the callback runs.
        mShareDialog.dismiss();
    }

    //拨打电话
    public void showPhoneDialog() {
        // Each call inflates a fresh view, so listeners from an earlier call do not carry over;
        // the layout must contain tv_cancel and tv_confirm for the listener calls below.
        View layout = View.inflate(mContext, R.layout.dialog_phone_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Setting the window content replaces whatever an earlier show call placed there.
        window.setContentView(layout);
        // Width fills the screen and height wraps the inflated layout.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Listeners are attached after show; clicks are delivered on the UI thread only after this
        // method returns, so none can be missed.
        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that opens another dialog through this object
                // starts from a closed dialog.
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm path mirrors cancel: dismiss first, then notify only if a listener
                // is registered.
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    //相机相册选择
    public void showPhotoDialog() {
        // Same inflate, place, show and wire sequence as showPhoneDialog, using the photo-choice
        // layout.
        View layout = View.inflate(mContext, R.layout.dialog_photo_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Showing reuses the shared dialog, so any phone or other prompt currently on screen is
        // replaced rather than stacked.
        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    //开启位置服务
    public void showLocationDialog() {
        // Same sequence again with the location-service layout; the listener cannot tell which of
        // these dialogs produced a click, so callers set the matching listener before showing.
        View layout = View.inflate(mContext, R.layout.dialog_location_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The window settings above are reapplied on each call, so gravity and size stay the same
        // even if another method changed them.
        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    //查看定位信息
    public void showLocationInfoDialog() {
        // Location-info variant of the same flow; both buttons still close the dialog before
        // reporting.
        View layout = View.inflate(mContext, R.layout.dialog_show_location_info_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    public void selectInfoDialog() {
        // Same two-button flow with the select-info layout; the result reaches the caller only
        // through onConfirm or onCancel.
        View layout = View.inflate(mContext, R.layout.dialog_selectinfo_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // If this dialog is already showing, show brings it forward with the new content.
        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    public void showHeadDialog() {
        // Same two-button flow using the head layout.
        View layout = View.inflate(mContext, R.layout.dialog_head_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after dismiss, so it can show another dialog from this object
                // straight away.
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    /**
     * 取消接单
     */
    public void showCancelDialog() {
        // Cancel-order prompt built the same way; here onConfirm means the user accepted
        // cancelling, and onCancel means they backed out.
        View layout = View.inflate(mContext, R.layout.dialog_cancel_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    /**
     * 加锁密码
     */
    public void lockPassWordDialog() {
        // Lock-password prompt using the same flow; only the two buttons are wired, so any other
        // views in the layout are not read here.
        View layout = View.inflate(mContext, R.layout.dialog_lockpwd_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    /**
     * 是否退出登录
     */
    public void isExitDialog() {
        // Exit-login prompt built the same way; onConfirm is the caller's signal to carry out the
        // exit.
        View layout = View.inflate(mContext, R.layout.dialog_isexit_layout, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mShareDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }

    /**
     * 确认开票信息
     */
    public void sureInvoiceDialog() {
        // Only a confirm button is looked up, so this dialog never calls onCancel, and confirm is
        // the only button that closes it.
        View layout = View.inflate(mContext, R.layout.dialog_sure_invoce_layout, null);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The dialog shows before its one listener is attached, like the two-button variants.
        mShareDialog.show();

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDialogClickListener != null) {
                    mDialogClickListener.onConfirm();
                }
            }
        });

    }
}
