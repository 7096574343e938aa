/*
 * Reads and writes files under a folder on external storage: strings, JPEG bitmaps, serialized
 * objects and Base64 text, plus recursive size and delete helpers. Each method that takes a dir
 * and a name resolves the folder through createDirToSDCard first, which creates it under the
 * external storage root when storage is mounted. I/O failures are printed and swallowed, so
 * callers see them only as a null, empty or false result, or as a file that was not written.
 */
package com.alrarix.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 工具类
 */

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Throws for a null or empty path and returns null when external storage is not mounted. The
     * File is returned whether or not mkdirs succeeded, since mkdirs also returns false for a
     * folder that already exists.
     */
    public static File createDirToSDCard(String dir){
        if(TextUtils.isEmpty(dir)){
            throw new IllegalArgumentException("dir path can not empty");
        }
        File file =null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            file = new File(Environment.getExternalStorageDirectory(), dir);
            if(!file.mkdirs()){
                if(!file.isDirectory()){

                }
            }
        }

        return file;
    }

    /**
     * Replaces any existing file with a new empty one. The parent folder must already exist, and
     * on IOException the File is still returned, so check exists() before using it.
     */
    public static File createFile(File file, String fileName) {
        File file1 = new File(file, fileName);

        try {
            if(file1.exists()){
                file1.delete();
            }
            boolean b = file1.createNewFile();
            Log.d(TAG, "createFile: "+b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file1;
    }

    /**
     * Only a regular file is deleted; a missing name or a directory gives false.
     */
    public static boolean deleteFile(String dir,String name){
        boolean b = false;
        File file = new File(createDirToSDCard(dir), name);
        if(file.exists() && file.isFile()){
            b = file.delete();
            Log.d(TAG, "deleteFile:  "+b);

        }
        return b;
    }



    /**
     * 递归删除文件夹中的文件
     * @param file 要清空的文件夹
     */
    public static void deleteDir(File file){
        // Only regular files are deleted; subfolders are emptied but kept, so for a/b/c.txt only
        // c.txt goes and a and b remain.
        if (file.exists()) {    //判断文件夹是否存在
            File[] files = file.listFiles();   //声明目录下所有的文件 files[];
            for (int i = 0;i < files.length;i ++) {   //遍历目录下所有的文件
                if (files[i].isFile()) {   //判断是否是文件
                    files[i].delete();   //删除文件
                } else {
                    FileUtils.deleteDir(files[i]);   //子目录用这个方法进行迭代
                }
            }
        }
    }

    //取得文件（夹）的大小
    public static long getSize(File f)   {
        // Sums file lengths over the whole tree; a folder's own length is not counted, and a
        // missing path gives 0.
        long size=0;
        if (f.exists())
        {
            if (!f.isFile())   {
                File flist[] = f.listFiles();
                for (File aFlist : flist) {
                    size = size + getSize(aFlist);
                }
            }else{
                size=f.length();
            }
        }
        return size;
    }

    /**
     * Returns null if the file cannot be opened or read; Base64.DEFAULT breaks the output into
     * lines of 76 characters.
     */
    public static String encodeImage(File file) {
        byte[] buffer = new byte[0];
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encodeToString(buffer,Base64.DEFAULT);
    }

    /**
     * A null bitmap is ignored silently while an empty name throws; an existing file is
     * overwritten with a JPEG at quality 100.
     */
    public static void writeBitmapToFile(String dir,String fileName,Bitmap bitmap){
        if(bitmap == null){
            return;
        }
        if(TextUtils.isEmpty(fileName)){
            throw new RuntimeException(" fileName is null");
        }
        FileOutputStream fos = null;

        try {
            File file = new File(createDirToSDCard(dir),fileName);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            CloseUtils.close(fos);
        }
    }

    /**
     * A null string writes nothing, while an empty string leaves an empty file. getBytes uses the
     * platform default charset, the same one FileReader uses in readStringFromFile.
     */
    public static void writeStringToFile(String dir,String fileName,String str) {
        if(str == null){
            return;
        }
        if(TextUtils.isEmpty(fileName)){
            throw new RuntimeException(" fileName is null");
        }
        FileOutputStream fos = null;
        try {
            File file = new File(createDirToSDCard(dir), fileName);
            fos = new FileOutputStream(file);
            fos.write(str.getBytes());
            fos.flush();
        } catch (Exception e) {
           e.printStackTrace();
        }finally {
            CloseUtils.close(fos);
        }
    }

    public static String readStringFromFile(String dir,String fileName){
        if(TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)){
            throw new IllegalArgumentException(" path or filename is null");
        }

        StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            try {
                File file = new File(createDirToSDCard(dir), fileName);
                Log.d(TAG, file.getAbsolutePath());
                Log.d(TAG, "exists : "+file.exists());
                br = new BufferedReader(new FileReader(file));
                String buf;
                // Lines are joined with '\n' and no trailing newline, so a file holding "a\r\nb\n"
                // reads back as "a\nb". On a missing file or a read error, the text read so far is
                // returned, which may be empty.
                boolean first = true;
                while ((buf = br.readLine())!= null){
                    if (!first) {
                        sb.append('\n');
                    }
                    sb.append(buf);
                    first = false;
                }
            }catch(IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtils.close(br);
            }
        return sb.toString();
    }

    /**
     * Uses Java serialization, so obj and everything it references must be Serializable; otherwise
     * the NotSerializableException is only printed.
     */
    public static void writeObjectToFile(String dir,String fileName,Object obj){
        File file = new File(createDirToSDCard(dir), fileName);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(fos);
            CloseUtils.close(oos);
        }
    }

    /**
     * Returns null on any failure, including a missing file or an unknown class; the result must
     * be cast to the type that was written.
     */
    public static Object readObjectFromFile(String dir,String fileName){
        File file = new File(createDirToSDCard(dir), fileName);
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(fis);
            CloseUtils.close(ois);
        }

        return null;
    }

}
