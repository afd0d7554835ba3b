package com.pridenia.driver.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Avatar pictures for User_Info_Activity: camera (request 3), gallery (request 4) and crop
 * (request 5, the cropped Bitmap comes back as the "data" extra). Files live under
 * <external storage>/amuletTraction/: kind 1 is the camera's folder "camera", any other kind the
 * folder "photo" for saved pictures. From Android 7 a file is handed to other apps through the
 * FileProvider "<package>.fileprovider".
 */
public class PhotoUtils {

    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_GALLERY = 4;
    private static final int REQUEST_CROP = 5;

    private static File getDir(int kind) {
        return new File(Environment.getExternalStorageDirectory(), "amuletTraction/" + (kind == 1 ? "camera" : "photo"));
    }

    private static Uri getUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Starts the camera, which writes the picture to the camera file fileName. */
    public static void getSheraPack(Activity activity, String fileName) {
        File file = new File(getDir(1), fileName);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Starts a gallery pick of one image. */
    public static void getSheraMyPhone(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** The picked image's Uri from the gallery result, or null. */
    public static Uri onCutmyPhoneResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            return data.getData();
        }
        return null;
    }

    /** The Uri of the camera file fileName after the camera result, or null. */
    public static Uri onInitCutPhoneResult(Activity activity, int requestCode, int resultCode, Intent data, String fileName) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            return getUri(activity, new File(getDir(1), fileName));
        }
        return null;
    }

    /** Absolute path of fileName in the folder of kind. */
    public static String getPhotoPath(String fileName, int kind) {
        return new File(getDir(kind), fileName).getAbsolutePath();
    }

    /** Decodes the picture at path at 1/inSampleSize of its size, or null. */
    public static Bitmap getBitmapOption(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Starts the crop of uri with the given aspect ratio and output size; the result (request 5)
     * carries the cropped Bitmap as "data". A null uri starts nothing.
     */
    public static void crop(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Saves bitmap as fileName (PNG for a .png name, else JPEG) in the folder of kind and returns
     * its absolute path.
     */
    public static String saveBitmapFile(Bitmap bitmap, String fileName, int kind) {
        File file = new File(getDir(kind), fileName);
        file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
