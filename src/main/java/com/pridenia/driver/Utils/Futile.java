package com.pridenia.driver.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.DataBean.PriceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers: the app version, decimal rounding, the fare rules of a PriceBean, hiding the
 * keyboard and saving a view as a picture.
 */
public class Futile {

    /** versionName of this app, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** number rounded half-up to scale decimal places, e.g. ("2.35", 1) gives "2.4". */
    public static String getbignum(String number, int scale) {
        return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** number cut to scale decimal places, e.g. ("2.39", 1) gives "2.3". */
    public static String getSmallnum(String number, int scale) {
        return new BigDecimal(number.trim()).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Waiting charge for the given minutes: the free waiting time (免费等待时间, minutes) costs
     * nothing; beyond it each started waiting unit (等待计费单位, minutes) costs the waiting price
     * (等待计费金额). Without a unit nothing is charged.
     */
    public static double getWaitMoney(long minutes, PriceBean price) {
        BigDecimal over = BigDecimal.valueOf(minutes).subtract(new BigDecimal(price.getFree_waiting_time()));
        BigDecimal unit = new BigDecimal(price.getUnit_time_out_of_basic());
        if (over.signum() <= 0 || unit.signum() <= 0) {
            return 0;
        }
        BigDecimal units = over.divide(unit, 0, RoundingMode.CEILING);
        return units.multiply(new BigDecimal(price.getUnit_price_waiting())).doubleValue();
    }

    /**
     * Driving charge for km kilometres: the basic charge (起步费用) covers the basic distance
     * (起步里程数); beyond it each started distance unit (里程计费单位, km) costs the distance
     * price (里程计费金额). Without a unit only the basic charge applies.
     */
    public static double getDriverMonery(double km, PriceBean price) {
        BigDecimal money = new BigDecimal(price.getBasic_charge());
        BigDecimal over = BigDecimal.valueOf(km).subtract(new BigDecimal(price.getBasic_distance()));
        BigDecimal unit = new BigDecimal(price.getUnit_distance_out_of_basic());
        if (over.signum() > 0 && unit.signum() > 0) {
            BigDecimal units = over.divide(unit, 0, RoundingMode.CEILING);
            money = money.add(units.multiply(new BigDecimal(price.getUnit_price_out_of_basic())));
        }
        return money.doubleValue();
    }

    /** Hides the soft keyboard shown for view. */
    public static void close(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Draws view into a PNG named name. Mode 1 saves it to the gallery (the public Pictures
     * folder, then the media scanner); mode 2 saves it for sharing under
     * <external storage>/amuletTraction/. Either way the path is kept as BaseInfo's ScreenPath.
     */
    public static void viewSaveToImage(Context context, String name, View view, int mode) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);

        File dir;
        if (mode == 1) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "amuletTraction");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        new BaseInfo(context).setScreenPath(file.getAbsolutePath());
        if (mode == 1) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        }
    }
}
