/*
 * Wraps one private SharedPreferences file named SpUtil in static getters and setters for
 * primitives, strings and Serializable objects. Primitive and string values go straight to the
 * matching SharedPreferences calls. Objects, lists and maps go through put and get, which turn
 * them into Base64 text of their Java-serialized form and store that text as an ordinary string
 * under the key. Every write uses commit, so it finishes before the method returns.
 */
package com.example.androidxtbdcargoowner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpUtils {
    /**
     * Set on first use from whichever Context is passed first. Later calls reuse it and do not use
     * their own Context to open the file.
     */
    private static SharedPreferences sp;
    private static final String TAG = "SpUtils";

    /** 获取实例 */
    private static SharedPreferences getSp(Context context){
        if (sp == null){
            sp = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }
    /** 保存数据 */
    public static void putString(Context context,String key , String values){
        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        editor.putString(key,values);
        // commit writes synchronously and returns whether it succeeded. This setter and the other
        // setters drop that result.
        editor.commit();
    }

    /** json保存数据 */
    public static void putJsonString(Context context,String key , Object values){
        String r = JsonUtil.strCheckNull(values);
        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        editor.putString(key,r);
        editor.commit();
    }

    /** 获取数据 */
    public static String getString(Context context,String key){
        SharedPreferences sp = SpUtils.getSp(context);
        // A missing key gives an empty string, which get also treats as nothing stored.
        return sp.getString(key,"");
    }

    public static String getString(Context context,String key,String defaultStr){
        SharedPreferences sp = SpUtils.getSp(context);
        return sp.getString(key,defaultStr);
    }

    /** 保存数据 */
    public static void putBoolean(Context context,String key , boolean isBoolean){

        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        editor.putBoolean(key,isBoolean);
        editor.commit();
    }

    /** 获取数据 */
    public static boolean getBoolean(Context context,String key, boolean b){
        SharedPreferences sp = SpUtils.getSp(context);
        return sp.getBoolean(key,b);
    }

    public static void putLong(Context context,String key, long num){

        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        editor.putLong(key,num);
        editor.commit();
    }

    public static long getLong(Context context,String key, long num){
        SharedPreferences sp = SpUtils.getSp(context);
        return sp.getLong(key,num);
    }

    public static void putInt(Context context,String key, int num){

        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        editor.putInt(key,num);
        editor.commit();
    }

    public static int getInt(Context context,String key, int num){
        SharedPreferences sp = SpUtils.getSp(context);
        return sp.getInt(key,num);
    }

    /**
     * 保存对象
     *
     * @param key
     *            储存的名字
     */

    public static <T extends Serializable> void putObject(Context context,String key,T object) {

        try {
            // Any failure while serializing, such as an element inside the object that is not
            // serializable, is printed and swallowed, and the key keeps its earlier value.
            put(context,key, object);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 获取对象 */

    public static <T extends Serializable> T getObject(Context context,String key) {
        try {
            // Returns null both when nothing is stored and when reading fails. The cast is
            // unchecked, so it does not test whether the stored object is really a T.
            return (T) get(context,key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 保存list对象 */

    public static void putList(Context context,String key, List<? extends Serializable> list) {
        try {
            put(context,key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取list对象 */

    public static <E extends Serializable> List<E> getList(Context context,String key) {
        try {
            return (List<E>) get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 保存MAP对象 */

    public static <K extends Serializable, V extends Serializable> void putMap(Context context,String key, Map<K, V> map) {
        try {
            put(context,key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 获取MAP对象 */

    public static <K extends Serializable, V extends Serializable> Map<K,V> getMap(Context context,String key) {
        try {
            return (Map<K,V>) get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /** 序列化后以Base64存储数据 */

    private static void put(Context context,String key, Object object) throws IOException {

        // A null value writes nothing, so an earlier value stored under the key stays in place and
        // is not removed.
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64.DEFAULT output holds only ASCII characters and line breaks, so turning the bytes
        // into a String loses nothing, and decoding with the same flag reverses it.
        String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context,key, objectStr);
    }

    /** 读取Base64并反序列化数据 */

    private static Object get(Context context,String key) throws IOException, ClassNotFoundException {

        String personBase64 = getString(context,key);
        // Covers both a missing key and an empty stored string, since getString returns an empty
        // string when the key is absent.
        if (TextUtils.isEmpty(personBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = new ObjectInputStream(bais);
        // Rebuilds the object graph from the stored bytes. An IOException or
        // ClassNotFoundException here, for example when the bytes no longer match a loadable
        // class, passes up to the public getter, which prints it and returns null.
        Object object = bis.readObject();
        bais.close();
        bis.close();
        return object;
    }

    /** 清空所有保存的数据 */
    public static void clear(Context context) {

        SharedPreferences sp = SpUtils.getSp(context);
        // The loop only logs each key before the wipe and uses the keys for nothing else.
        Map<String, ?> all = sp.getAll();//返回一个map集合，里面存放的是sp中的所有信息
        Set<String> keySet = all.keySet();
        for (String key : keySet) {
            Log.d(TAG, "clear: 获取的key="+key);
        }

        SharedPreferences.Editor editor = SpUtils.getSp(context).edit();
        // Removes every key in the SpUtil file, covering strings, numbers and booleans as well as
        // serialized objects.
        editor.clear();
        editor.commit();
    }

}
