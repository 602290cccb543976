/*
 * The screen shown after a shipment is submitted. It reads a string map passed in the launching
 * intent, fills the address and order-number labels, and draws a 350×350 QR code of a link built
 * from the order number and type. Tapping the save image goes through getPermissions. On API 23
 * and above it first asks for storage read/write access, and onRequestPermissionsResult resumes
 * the save once both are granted or opens the app's system settings page if not. savePhoto
 * captures the whole window and writes it as a JPEG into the shared image collection. The back and
 * again labels both return to the home screen.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.widget.Toast;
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

import androidx.core.content.ContextCompat;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;

public class ShipmentSucceedActivity extends BaseActivity {

    private ImageView img_save, img_code;
    private TextView tv_orderNumber, tv_zhuang_address1_name, tv_zhuang_address2_name, tv_xie_address1_name, tv_xie_address2_name;
    private TextView tv_back, tv_again;

    private static final String TAG = "ShipmentSucceedActivity";

    /**
     * Request code that onRequestPermissionsResult matches against requestCode to recognise the
     * storage permission answer.
     */
    private static final int SDCARD_REQ_CODE = 50;  //权限

    /**
     * 域名地址
     */
    private String url= "http://www.cargo-owner.example/itms-hy-web-ah/#/ewm?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_succeed);
        //获取发货数据
        HashMap<String,String> hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
        Log.d(TAG, "onCreate: hashMap="+hashMap);

        tv_zhuang_address1_name = findViewById(R.id.tv_zhuang_address1_name);
        tv_zhuang_address2_name = findViewById(R.id.tv_zhuang_address2_name);
        tv_xie_address1_name = findViewById(R.id.tv_xie_address1_name);
        tv_xie_address2_name = findViewById(R.id.tv_xie_address2_name);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_back = findViewById(R.id.tv_back);
        tv_again = findViewById(R.id.tv_again);
        img_save = findViewById(R.id.img_save);
        img_code = findViewById(R.id.img_code);

        // Requires the launching intent to carry a "hashMap" extra; if it is absent, hashMap is
        // null and this first get throws a NullPointerException.
        String loadDataString = hashMap.get("loadDataString");
        String loadDataStringX = hashMap.get("loadDataStringX");
        String unLoadDataString = hashMap.get("unLoadDataString");
        String unLoadDataStringX = hashMap.get("unLoadDataStringX");
        String orderNumber = hashMap.get("orderNumber");
        String type = hashMap.get("type");

        // Values are appended as they are, without URL encoding. For example, orderNumber "A1" and
        // type "2" give url + "orderNumber=A1&type=2".
        String result = url+"orderNumber="+orderNumber+"&type="+type;
        Log.d(TAG, "onCreate: result="+result);

        // Prefixing "" turns a missing map entry into the visible text "null" rather than passing
        // null to setText.
        tv_zhuang_address1_name.setText(""+loadDataString);
        tv_zhuang_address2_name.setText(""+loadDataStringX);
        tv_xie_address1_name.setText(""+unLoadDataString);
        tv_xie_address2_name.setText(""+unLoadDataStringX);
        tv_orderNumber.setText(""+orderNumber);

        //二维码
        try {
            MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
            //通过ZXing提供的编码方法生成位矩阵，其实真正生成二维码的就是这个对象
            Hashtable hate = new Hashtable();
            // 编码格式
            hate.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The UTF-8 hint lets non-ASCII characters in the link be encoded; 350 is the
            // requested width and height in pixels. On WriterException the image view keeps
            // whatever its layout set.
            BitMatrix bitMatrix = multiFormatWriter.encode(result, BarcodeFormat.QR_CODE, 350, 350,hate);
            BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
            //内部使用BitMatrix类生成图片
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            img_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        //保存二维码图片
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存到相册
                getPermissions();
            }
        });

        //返回首页
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppHome();
            }
        });
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels lead to the same place, so neither starts a new shipment from here.
                gotoAppHome();
            }
        });
    }

    /**
     * 跳转到首页
     */
    private void gotoAppHome() {
        // With CLEAR_TOP, an AppHomeActivity already in the back stack is brought forward and the
        // activities above it are removed; finish() also closes this screen so Back cannot return
        // to it.
        Intent intent = new Intent(ShipmentSucceedActivity.this, AppHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 获取权限 - 打开读取外部存储空间/写入外部存储空间
     */
    private void getPermissions() {
        // Runtime permissions exist only from API 23; below that the manifest grant applies, so
        // the save runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteSdcardPermission = ContextCompat.checkSelfPermission(ShipmentSucceedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int getRead=ContextCompat.checkSelfPermission(ShipmentSucceedActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteSdcardPermission != PackageManager.PERMISSION_GRANTED||getRead != PackageManager.PERMISSION_GRANTED) {
                // The check and the request are both for write and read access.
                // The result handler reads both entries of this two-item array.
                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                        SDCARD_REQ_CODE);
                Log.d(TAG, "onCreate: 打开读取外部存储空间/写入外部存储空间###申请权限 11111111111");
                // Returning here defers the save until the permission callback arrives.
                return;
            }
            savePhoto();
        } else {
            savePhoto();
        }
    }

    /**
     * 截屏并保存图片
     */
    private void savePhoto() {
        Bitmap Bmp;
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        Bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        // The drawing cache renders the entire decor view, so the saved picture includes the
        // labels and buttons as well as the QR code.
        Bmp = view.getDrawingCache();

        ContentValues values = new ContentValues();
        // Inserting empty ContentValues creates a new image entry with default metadata; the
        // returned uri is where the JPEG bytes go.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream os = getContentResolver().openOutputStream(uri, "rw"); // 通过uri获得输出流
            // JPEG at quality 90. The stream is closed once written.
            if (Bmp.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                Log.d(TAG, "savePhoto: 保存成功");
                new CustomToast(getApplicationContext(),"保存到相册成功",Toast.LENGTH_LONG).showToast();
            } else {
                Log.d(TAG, "savePhoto: 保存失败");
                new CustomToast(getApplicationContext(),"保存到相册失败",Toast.LENGTH_LONG).showToast();
            }
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请权限后回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (SDCARD_REQ_CODE == requestCode) {
            // Index 0 is the write result and index 1 the read result, matching the request order;
            // both must be granted to save.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                // On denial the user is told to grant access and sent to this app's details page
                // in system settings, since the dialog may not be shown again.
                new CustomToast(getApplicationContext(),"请给与权限",Toast.LENGTH_LONG).showToast();
                Log.d(TAG, "onRequestPermissionsResult: 已经申请权限");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }
}
