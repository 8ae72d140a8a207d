/*
 * Collects device facts: the first non-loopback IPv4 address, a MAC address, the build model and
 * manufacturer, available RAM and free storage. The MAC lookup has two stages. findMacAddress
 * takes interface names from /proc/net/dev, then calls readMacFromFile on each candidate's sysfs
 * address file until one is non-empty. getMacAddress and getMacHasColon both go through
 * findMacAddress and differ only in whether the colons are kept. The network and file readers log
 * failures and return null or an empty string, but the memory and storage lookups catch nothing.
 */
package com.syvavan.tv.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the platform lists them, and
            // the first IPv4 address that is not loopback wins. Null is returned when none
            // qualifies or when enumeration throws a SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address) && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().trim();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpAddress", ex.toString());
        }
        return null;
    }

    public static String getMacAddress(Context ctx) {
        String mac = findMacAddress("/proc/net/dev");
        StringBuilder macString = new StringBuilder();
        //过滤冒号
        if (!TextUtils.isEmpty(mac)) {
            // Joining the colon-separated parts drops the colons, so 00:11:22:33:44:55 becomes
            // 001122334455. An empty or null result from findMacAddress leaves the builder empty
            // and yields an empty string.
            String[] parts = mac.split(":");
            for (int i = 0; i < parts.length; i++) {
                macString.append(mac.split(":")[i]);
            }
        }
        System.out.println("DeviceUtil getMacAddress mac :" + macString.toString());
        return TextUtils.isEmpty(macString.toString()) ? "" : macString.toString();
    }

    public static String getMacHasColon(Context ctx) {
        // Returns the address exactly as read from sysfs, with colons kept. It may be empty or
        // null when no eth or wlan interface yields an address.
        String mac = findMacAddress("/proc/net/dev");
        System.out.println("DeviceUtil getMacHasColon mac :" + mac);
        return mac;
    }

    public static String getModel(Context ctx) {
        String model;
        model = Build.MODEL;
        // TextUtils.isEmpty also covers null, so an unset model is replaced by the marker "noFind"
        // and the caller always gets a non-empty string.
        if (TextUtils.isEmpty(model)) {
            Log.i("devtag", "getManuF--->noFind");
            return "noFind";
        } else {
            Log.i("devtag", "getManuF--->" + model);
            return model;
        }
    }

    public static String getManufacturer(Context ctx) {
        String manuF;
        manuF = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manuF)) {
            Log.i("devtag", "getManuF--->noFind");
            return "noFind";
        } else {
            Log.i("devtag", "getManuF--->" + manuF);
            return manuF;
        }
    }

    public static String getMemorySize(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is the memory currently available, not the total RAM. formatFileSize turns that
        // byte count into a locale-formatted size string.
        String memSize = Formatter.formatFileSize(ctx, memoryInfo.availMem);
        Log.i("devtag", "getMemorySize--->" + memSize);
        return memSize;
    }

    /**
     * 计算指定路径的可用空间大小
     */
    public static long getAvailableStorage(String path) {
        // A path that does not exist makes StatFs throw, and nothing here catches it. restat
        // re-reads the figures so they reflect the current state of the filesystem.
        StatFs statFs = new StatFs(path);
        statFs.restat(path);
        long blocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        // Both counts are held in long before multiplying, so the product cannot overflow int. For
        // example, 1000 free blocks of 4096 bytes give 4,096,000 bytes.
        return blockSize * blocks;
    }

    /**
     * 读取某个路径下的mac地址
     */
    public static String readMacFromFile(String filePath) {
        //读取路径下的mac地址
        String mac = null;
        FileInputStream is = null;
        InputStreamReader ir = null;
        BufferedReader br = null;

        try {
            is = new FileInputStream(filePath);
            ir = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(ir);
            int lineNum = 1;
            String line = null;
            // Each line overwrites mac, so the result is the file's last line, untrimmed. If the
            // file is missing or unreadable, the exception is only logged and null is returned.
            while ((line = br.readLine()) != null) {
                Log.d(TAG, "in getMac line " + lineNum + line.trim());
                //可以取到mac地址
                mac = line;
                lineNum++;
            }

            br.close();
            ir.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "in getMac" + filePath + "error " + e.getMessage());
        }

        Log.d(TAG, "in getMac mac is " + mac);
        return mac;
    }


    public static String findMacAddress(String filePath) {
        //读取路径下的mac地址
        String mac = "";
        FileInputStream is = null;
        InputStreamReader ir = null;
        BufferedReader br = null;

        try {
            is = new FileInputStream(filePath);
            ir = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(ir);

            int lineNum = 1;
            String line = null;
            List<String> sortedStrings = new ArrayList<>();
            // Each line is split on colons, and every piece containing eth or wlan is kept after
            // trimming. A line like "  eth0: 1234 ..." therefore contributes "eth0", while header
            // lines and interfaces such as lo are ignored.
            while ((line = br.readLine()) != null) {
                Log.d(TAG, "readMacFilePath line  " + lineNum + line.trim());
                //收集 eth、wlan 网卡名
                String[] words = line.split(":");
                for (int i = 0; i < words.length; i++) {
                    if (words[i].contains("eth") || words[i].contains("wlan")) {
                        sortedStrings.add(words[i].trim());
                    }
                }
                lineNum++;
            }
            //根据网卡名排序，然后依次读取各网卡的mac地址
            Collections.sort(sortedStrings);
            Log.d(TAG, "readMacFilePath sort strings is " + sortedStrings.toString());
            //在排序后依次读取，取第一个非空的值
            for (String k : sortedStrings) {
                mac = readMacFromFile("/sys/class/net/" + k + "/address");
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "readMacFilePath e is " + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
                if (ir != null) {
                    ir.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        Log.d(TAG, "readMacFilePath mac is " + mac);
        return mac;
    }
}
