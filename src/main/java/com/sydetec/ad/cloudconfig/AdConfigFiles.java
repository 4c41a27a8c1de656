/*
 * Manages the single ad configuration file at filesDir/ad_cloud_configs/ads.data. getConfigPath
 * seeds that file from the bundled asset AdConfigs/default_ads.data when it is absent, and
 * readConfigBytes reads it through that path. saveConfig overwrites the file from another path,
 * and deleteConfig removes it so the next read seeds it from the asset again.
 */
package com.sydetec.ad.cloudconfig;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sydetec.common.io.FileUtils;
import com.sydetec.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 广告配置文件管理器
 */
public class AdConfigFiles {

    private static String configDirName = "ad_cloud_configs";
    private static String configFileName = "ads.data";
    private static String defaultAssetPath = "AdConfigs/default_ads.data";


    /**
     * Creates the config directory as a side effect, so the returned file's parent exists even
     * when the file itself does not.
     */
    public static File getConfigFile(@NonNull Context context) {

        File rootFile = new File(context.getFilesDir(), configDirName);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File dataFile = new File(rootFile, configFileName);
        return dataFile;
    }

    public static boolean configExists(@NonNull Context context) {

        return getConfigFile(context).exists();

    }

    /**
     * Builds the same filesDir/ad_cloud_configs/ads.data path as getConfigFile by string
     * concatenation, adding a separator only when filesDir lacks a trailing slash.
     */
    public static void deleteConfig(@NonNull Context context) {
        String root = context.getFilesDir().getAbsolutePath();
        if (!root.endsWith("/")) {
            root += File.separator;
        }
        String rootDirName = root + configDirName;

        File file = new File(rootDirName, configFileName);
        FileUtils.delete(file);
    }

    public static void saveConfig(@NonNull Context context, String path) {
        String root = context.getFilesDir().getAbsolutePath();
        if (!root.endsWith("/")) {
            root += File.separator;
        }
        // The target is the same ads.data path that getConfigFile returns; FileUtils.copy writes
        // the file at path over it.
        String pakName = root + configDirName;
        String targetPath = pakName + File.separator + configFileName;

        FileUtils.copy(path, targetPath);
    }

    /**
     * 获取广告信息配置文件
     *
     * @param context context
     * @return path
     */
    public static String getConfigPath(@NonNull Context context) {
        // Returns a path only when a file exists at the end. That is either the stored config or a
        // fresh copy of the default asset, and null if the copy could not be made.
        File dataFile = getConfigFile(context);
        String path = null;
        if (dataFile.exists()) {
            path = dataFile.getAbsolutePath();
        } else {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                inputStream = context.getAssets().open(defaultAssetPath);
                fos = new FileOutputStream(dataFile);

                byte[] data = new byte[1024];
                int length = -1;
                while ((length = inputStream.read(data)) != -1) {
                    fos.write(data, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so a truncated config is never reported
                // as present.
                dataFile.delete();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Checked again because the catch above may have deleted the file.
            if (dataFile.exists()) {
                path = dataFile.getAbsolutePath();
            }

        }
        return path;
    }


    /**
     * 获取广告信息配置
     *
     * @param context context
     * @return byte[]
     */
    public static byte[] readConfigBytes(@NonNull Context context) {
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            String path = getConfigPath(context);
            if (!TextUtils.isEmpty(path)) {
                File targetFile = new File(path);
                // The asset fallback covers a file that is no longer present by the time it is
                // opened here.
                if (targetFile.exists()) {
                    inputStream = new FileInputStream(targetFile);
                } else {
                    inputStream = context.getAssets().open(defaultAssetPath);
                }
                bytes = IoUtils.toByteArray(inputStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // A failed close discards the bytes already read, so callers get null just as
                    // they do for a read error.
                    bytes = null;
                }

            }
        }
        return bytes;
    }


}
