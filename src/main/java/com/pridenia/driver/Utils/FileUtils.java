package com.pridenia.driver.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text logs of a trip: <external storage>/amuletTraction/<name>.txt. The meter screens upload
 * "轨迹"+order_id from that path when the service ends.
 */
public class FileUtils {

    private static final String DIR_NAME = "amuletTraction";

    private static File getFile(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME + "/" + name + ".txt");
    }

    /** Appends text to the file, creating it and its folder when missing. */
    public static void writefile(Context context, String name, String text) {
        File file = getFile(name);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteFile(Context context, String name) {
        File file = getFile(name);
        if (file.exists()) {
            file.delete();
        }
    }
}
