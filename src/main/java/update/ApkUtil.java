/*
 * Helpers around a downloaded APK: checking its MD5 against an expected hex string and opening the
 * system installer for it. There are also helpers to test whether a package is installed and to
 * open a QQ chat. On Android N and later, installApk exposes the file through a FileProvider
 * content URI. Earlier versions use a plain file URI.
 */
package update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import apache.rio.kluas_update.provider.DownLoadFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class ApkUtil {

    /**
     * 验证下载文件md5是否匹配
     */
    public static boolean verifyFileMd5(File file, String validMd5) {

        // An empty expected value, or the text "null" in any case, skips hashing and counts as a
        // match.
        if (TextUtils.isEmpty(validMd5) || "null".equalsIgnoreCase(validMd5)) {
            return true;
        }

        byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            try (FileInputStream in = new FileInputStream(file)) {
                // Hashes the whole file in 1 KB chunks, feeding only the bytes actually read each
                // time.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file, or any other failure, returns false.
            e.printStackTrace();
            return false;
        }

        // Signum 1 makes the digest an unsigned number. %032x pads it to 32 hex digits, so a
        // digest starting with a zero byte keeps its leading zeros.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String md5 = String.format("%032x", bigInt);

        Log.d("ApplicationUtil", "download file md5 :" + md5);
        Log.d("ApplicationUtil", "server   file md5 :" + validMd5);

        // The comparison is case-sensitive against lowercase hex, so an uppercase expected value
        // does not match.
        if (TextUtils.equals(validMd5, md5)) {
            return true;
        }

        return false;
    }

    public static boolean verifyFilePathMd5(String path, String validMd5) {
        // 如果本地的保存路径不存在
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Existence is not checked here. A missing file returns false from verifyFileMd5, unless
        // the expected MD5 is empty, in which case it returns true.
        File apkFile = new File(path);

        return verifyFileMd5(apkFile, validMd5);
    }

    public static boolean installApk(Context context, String path) {
        try {
            // Stores the application context in PackageUtil, so
            // PackageUtil.getInstalledPackageName works once this has run.
            PackageUtil.init(context.getApplicationContext());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            File apkFile = new File(path);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority=DownLoadFileProvider.getAuthority();
                data = FileProvider.getUriForFile(context, authority, apkFile);
                // 授予读取 URI 的权限
                intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(apkFile);
            }

            intent.setDataAndType(data, "application/vnd.android.package-archive");

            // Any failure, such as no matching activity or a provider that does not cover the
            // file, is logged and returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("ApplicationUtil", "install error :" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断对应应用是否安装
     * @param context context
     * @param packageName 应用包名
     */
    public static boolean isAppInstalled(Context context, String packageName){
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for no extra package details, since only whether the lookup succeeds
            // matters.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开qq聊天窗口
     * @param qq qq号码
     */
    public static void openQqChat(Context context,String qq){
        if (isAppInstalled(context,"com.tencent.mobileqq")) {
            // The number is joined into the URI as given, without encoding.
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "您的设备没有安装qq", Toast.LENGTH_SHORT).show();
        }

    }
}
