/*
 * Shrinks images into JPEG files and renders text as QR-code bitmaps. compressAndScaleImage reads
 * only the source dimensions and picks a subsampling factor so the image fits within 720x1280. It
 * then writes a subsampled JPEG through getBitmapThumbnail and passes that file to compressImage,
 * which lowers JPEG quality in steps until the output fits a kilobyte budget. The File overload of
 * compressImage decodes the image and delegates to the Bitmap overload. Every written file is new,
 * named by Constants.getTempImgName, in the directory returned by FileUtils.createDirToSDCard.
 * createBarcode and createQRCode both turn the ZXing bit matrix into black pixels on a transparent
 * ARGB bitmap.
 */
package com.pritedor.lifetree.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.alrarix.utils.FileUtils;
import com.darsh.multipleimageselect.helpers.Constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * 按质量压缩图片至某个大小 (50~100):图片质量
     * <p/>
     * <p/>
     * 这是关键：如果想把一个位图压缩到指定大小, 比如说100K以内, 上面的代码运行一次肯定是不够的, 要循环压缩，如以下代码
     * <p/>
     * 在循环里不断减小压缩的百分比, 压缩的幅度不能太快，比如你的位图是比较高质量的, 可能从100压缩到10几时就刚好小于100K,
     * 但你的位图可能原来就是是不大的图片, 20几就到100K了, 压缩的幅度太快就压过了.
     * <p/>
     * 但也不能太慢, 每次只递减1, 如果原图很大的话, 可能压缩了50次才到结果, 这样压缩的效率难以接受.
     * <p/>
     * 可采取的方法是每次压10个百分比, 到10可能就有点低, 你也可以手动设置个其他百分比, 例如原来10到1, 后面就逐个1递减
     * <p/>
     *
     * @param bitmap 需要压缩的图片
     */
    public static File compressImage(Bitmap bitmap, int fileSize) {
        //baos初始大小为32字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩 100。表示不压缩，把压缩后的数据存放到baos 中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循环判断如果压缩后图片是否有指定的大小,如果大于指定大小则进行压缩
        int options = 90;
        // Integer division in kilobytes means 100.9 KB counts as 100 and passes a budget of 100.
        // Qualities tried are 100, 90, 80 and so on down to 10, so there are at most ten encodings
        // in total.
        while (baos.toByteArray().length / 1024 > fileSize) {
            Log.d(TAG, baos.toByteArray().length + "");
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%、把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10
            options -= 10;
            // After the quality-10 pass, options drops to 0 and the loop stops, so the quality-10
            // output is written even if it is still over the budget.
            if (options < 10)
                break;
        }
        // Each call creates a new file, and nothing in this class deletes it.
        File file = new File(FileUtils.createDirToSDCard("LifeTree/img"), Constants.getTempImgName());
        //压缩好后写入文件中
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A write failure returns null instead of the partly written file.
            baos.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing happens in finally so the stream is released on both paths; a close failure
            // is only logged, and the file is still returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return file;
    }

    /**
     * 按质量压缩图片至某个大小
     *
     * @param imgFile 需要压缩的图片file
     */
    public static File compressImage(File imgFile, int fileSize) {
        // BitmapFactory returns null for a file it cannot decode; null is returned in that case.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.toString());
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap, fileSize);
    }

    public static File compressAndScaleImage(File file, int fileSize){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only reads the header and fills outWidth and
        // outHeight without allocating pixels; if decoding fails, BitmapFactory sets both to -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        int srcBitmapHeight = options.outHeight;
        int scrBitmapWidth = options.outWidth;
        int screenWidth = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
        // The display metrics read above are replaced by a fixed 720x1280 target, so the chosen
        // scale does not depend on the device.
        screenWidth = 720;
        screenHeight = 1280;
        // The ratio is rounded up: a 2000 px width gives ceil(2000/720) = 3. Images within
        // 720x1280 give 1.
        int wRatio = (int) Math.ceil(scrBitmapWidth / (double) screenWidth);
        int hRatio = (int) Math.ceil(srcBitmapHeight / (double) screenHeight);
        // The larger ratio is used so both sides fit: a 3000x4000 image gives wRatio ceil(4.17)=5
        // and hRatio ceil(3.125)=4, so the scale is 5.
        int scale = Math.max(wRatio, hRatio);
        Log.d(TAG, "scale: "+scale);
        // The thumbnail is saved at quality 80, then decoded again by compressImage(File) and
        // re-encoded starting from quality 100.
        File thumb = getBitmapThumbnail(file,scale);
        if (thumb == null) {
            return null;
        }
        return compressImage(thumb,fileSize);
    }

    /**
     * 获得图片的压缩文件
     *
     * @param file
     * @param scale
     * @return
     */
    public static File getBitmapThumbnail(File file, int scale) {
        // A null file throws instead of returning null like the other failure paths.
        if (file == null) {
            throw new IllegalArgumentException("File can not null");
        }
        Bitmap bitThumb;
        BitmapFactory.Options opt;
        File saveFile = new File(FileUtils.createDirToSDCard("LifeTree/img"), Constants.getTempImgName());
        FileOutputStream fos = null;
        try {
            opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            // 此参数就是缩放倍数了，比如原来的大小是1080*1920
            // 现在只要传递540，960 进去即可，节省一般的内存。
            // 当然屏幕越小这个数字也搭配更好。
            opt.inSampleSize = scale;
            // BitmapFactory treats an inSampleSize below 1 as 1, so a scale of 0 still decodes at
            // full size.
            bitThumb = BitmapFactory.decodeFile(
                    file.getAbsolutePath(), opt);
            // An undecodable source returns null before any output stream is opened, so no file is
            // created on disk.
            if (bitThumb == null) {
                return null;
            }
            fos = new FileOutputStream(saveFile);
            bitThumb
                    .compress(Bitmap.CompressFormat.JPEG, 80,
                            fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveFile;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createBarcode(String JsonStr, int width, int height) {
        Bitmap bitmap = null;
        // A WriterException is caught here, so this variant returns null instead of throwing.
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 is set explicitly so non-ASCII text is encoded as UTF-8 bytes in the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(JsonStr, BarcodeFormat.QR_CODE, width, height, hints);
            // 图像数据转换，使用了矩阵转换
            int h = bitMatrix.getHeight();
            int w = bitMatrix.getWidth();
            int[] pixels = new int[h * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        // The row-major index y*w+x matches the stride w passed to setPixels.
                        // Cells that are not set stay 0, which is fully transparent.
                        pixels[y * w + x] = 0xff000000;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
