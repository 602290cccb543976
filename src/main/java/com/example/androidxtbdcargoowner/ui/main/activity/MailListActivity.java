/*
 * Lists the phone's contacts and hands the tapped one back to the screen that opened this one.
 * initRy reads all contacts through ContactsUtils, where a permission failure is only logged, and
 * feeds them to a ContactsAdapter. Its click handler posts a sticky event holding the contact's
 * name and space-free phone number, then finishes. The "addLocation" extra chooses the event type:
 * 1 gives MesageAddEventBus, and any other value gives MesageEventBus.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.ContactsAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.ContactInfo;
import com.example.androidxtbdcargoowner.event.MesageAddEventBus;
import com.example.androidxtbdcargoowner.event.MesageEventBus;
import com.example.androidxtbdcargoowner.utils.ContactsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MailListActivity extends BaseActivity {

    private RecyclerView ryContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        initRy();
    }

    private void initRy() {
        TextView mTitleText = findViewById(R.id.app_title_text);
        mTitleText.setText("通讯录管理");
        ryContacts = findViewById(R.id.ry_contacts);
        ryContacts.setLayoutManager(new LinearLayoutManager(this));

        // The click handler passed to the constructor does nothing; setItemOnClick below replaces
        // it.
        ContactsAdapter adapter = new ContactsAdapter(this, new ArrayList<ContactInfo>(), new ContactsAdapter.RecyclerViewItemOnClick() {
            @Override
            public void onClick(ContactInfo t) {

            }
        });
        Intent intent  = getIntent();
        // Read once here and captured by the click handler; it defaults to 0 when the extra is
        // absent.
        int addLocation = intent.getIntExtra("addLocation",0);

        adapter.setItemOnClick(new ContactsAdapter.RecyclerViewItemOnClick() {
            @Override
            public void onClick(ContactInfo contactInfo) {
                if(addLocation == 1){
                    MesageAddEventBus mesageAddEventBus = new MesageAddEventBus();
                    mesageAddEventBus.setUserName(contactInfo.getName());
                    // Spaces are removed, so "138 0000 0000" is sent as "13800000000".
                    mesageAddEventBus.setUserPhone(contactInfo.getPhone().replace(" ", ""));
                    Log.e("---phone1", "onClick: "+contactInfo.getPhone().replace(" ", ""));
                    // Posted sticky so that the screen which opened this one still receives it
                    // after this activity finishes.
                    EventBus.getDefault().postSticky(mesageAddEventBus);
                }else {
                    MesageEventBus mesageEventBus = new MesageEventBus();
                    mesageEventBus.setUserName(contactInfo.getName());
                    mesageEventBus.setUserPhone(contactInfo.getPhone().replace(" ", ""));
                    Log.e("---phone2", "onClick: "+contactInfo.getPhone().replace(" ", ""));
                    EventBus.getDefault().postSticky(mesageEventBus);
                }
                MailListActivity.this.finish();
            }
        });

        ryContacts.setAdapter(adapter);

        // Reads every contact at once; a permission failure only writes to the log.
        List<ContactInfo> contactInfos = ContactsUtils.readAll(this, new ContactsUtils.PermissionCallBack() {
            @Override
            public void permissionErr(String err) {
                Log.e("《《《《《《《权限》》》》》》》 \n", "权限：" + err + " 获取失败");
            }
        });

        // The adapter starts empty and is filled only when at least one contact was read.
        if (contactInfos.size() > 0) {
            adapter.addDatas(contactInfos);
        }

        ImageView back_login = findViewById(R.id.iv_back);
        back_login.setVisibility(View.VISIBLE);
        back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
