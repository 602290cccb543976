/*
 * Shows a QR code for an order number and lets the user save the screen as a photo. onCreate
 * appends the "orderNumber" extra and a type parameter to a fixed link and draws the encoded link
 * at 350 by 350 into img_code. Tapping img_save calls getPermissions, which checks the storage
 * grants on Android M and later and either saves at once or asks for them.
 * onRequestPermissionsResult then saves, or opens the app's system settings page. savePhoto
 * captures the window and writes it as a JPEG into a new MediaStore image.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Hashtable;

public class OrderScanCodeActivity extends BaseActivity {
    private ImageView iv_back;
    /**
     * Base link for the QR code; the query parameters are appended in onCreate.
     */
    private String url = "http://www.qrcode-site.example/itms-hy-web-ah/#/ewm?";
    private ImageView img_code,img_save;
    private TextView tv_orderNumber;
    private String orderNumber = "";
    /**
     * Ties the storage permission request to its result in onRequestPermissionsResult.
     */
    private static final int SDCARD_REQ_CODE = 50;
    private static final String TAG = "OrderScanCodeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_scancode);
        Intent intent = getIntent();
        // Null when the extra is missing; the label below would then show "null".
        orderNumber = intent.getStringExtra("orderNumber");
        Log.d(TAG, "onCreate: orderNumber="+orderNumber);
        img_code = findViewById(R.id.img_code);
        img_save = findViewById(R.id.img_save);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_orderNumber.setText(""+orderNumber);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderScanCodeActivity.this.finish();
            }
        });
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissions();
            }
        });
        // For orderNumber "A123", the encoded text is the base link followed by
        // "orderNumber=A123&type=xtbd".
        String codeUrl = url + "orderNumber="+orderNumber+"&type=xtbd";
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Hashtable hashtable = new Hashtable<>();
            // The UTF-8 hint makes non-ASCII characters in the link encode correctly.
            hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8"); //设置字符编码
            BitMatrix bitMatrix =  multiFormatWriter.encode(codeUrl, BarcodeFormat.QR_CODE,350,350,hashtable);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            img_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    private void getPermissions() {
        // Before Android M, storage permissions are granted at install, so the save goes ahead
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ContextCompat.checkSelfPermission(OrderScanCodeActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(OrderScanCodeActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (write == PackageManager.PERMISSION_GRANTED
                    && read == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            }else {
                // The answer arrives in onRequestPermissionsResult with SDCARD_REQ_CODE.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE }, SDCARD_REQ_CODE);
                Log.d(TAG, "onCreate: 打开读取外部存储空间/写入外部存储空间###申请权限 11111111111");
            }
        } else {
            savePhoto();
        }
    }

    private void savePhoto(){
        Log.d(TAG, "getPermissions: 已通过了");
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Reading the decor view's drawing cache gives a bitmap of the whole window, including the
        // QR code and the order number label.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        b = view.getDrawingCache(); // 将window缓存的view转为bitmap

        // Inserting empty ContentValues creates a new image row and returns its Uri, which is then
        // opened for writing.
        Uri contentValues = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        try {
            OutputStream out = this.getContentResolver().openOutputStream(contentValues, "rw");
            // JPEG at quality 90; compress returns true on success, and the toast reports either
            // outcome.
            if(b.compress(Bitmap.CompressFormat.JPEG,90,out)){
                Log.d(TAG, "savePhoto: 保存成功");
                new CustomToast(getApplicationContext(), "保存到相册成功", Toast.LENGTH_LONG).showToast();
            }else{
                Log.d(TAG, "savePhoto: 保存失败");
                new CustomToast(getApplicationContext(), "保存到相册失败", Toast.LENGTH_LONG).showToast();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDCARD_REQ_CODE) {
            // The grant results follow the request order, write then read, and both must be
            // granted before saving.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                new CustomToast(getApplicationContext(), "请给与权限", Toast.LENGTH_LONG).showToast();
                Log.d(TAG, "onRequestPermissionsResult: 已经申请权限");
                // On denial, the app's system details page is opened so the user can grant storage
                // access by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }
}
