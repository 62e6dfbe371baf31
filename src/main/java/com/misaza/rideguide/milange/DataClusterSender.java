/*
 * Builds newline-framed text packets and writes their bytes to a device address through
 * BluetoothConnectionService.write. Each packet starts with a type code after the newline: 2 for a
 * name, 3 for a level with optional text, 5 for a message and 60 for a count. A lazily created
 * singleton holds a scheduler for repeated name sends, plus lastLevel, which lets level writes in
 * several branches go out only while it is still 0. startPeriodicSend replaces any earlier
 * schedule, and shutdown stops it.
 */
package com.misaza.rideguide.milange;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DataClusterSender {

    private static DataClusterSender instance;
    /**
     * Null until startPeriodicSend first runs.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Starts at 0 and takes the level of each gated write. Nothing here sets it back to 0, so
     * gated writes stop after the first nonzero level. A level of 0 leaves it at 0, and gated
     * writes keep happening.
     */
    public Integer lastLevel = 0;


    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static DataClusterSender getInstance() {
        if (instance == null) instance = new DataClusterSender();
        return instance;
    }

    /**
     * Used by the delayed missed-call send.
     */
    private static void writeData(BluetoothConnectionService service, String address, byte[] txBuffer) {
        service.write(address, txBuffer);
    }

    /**
     * Used by the periodic name task.
     */
    private static void writeDataScheduled(BluetoothConnectionService service, String deviceAddress, byte[] txBuffer) {
        service.write(deviceAddress, txBuffer);
    }

    /**
     * Keeps at most 17 characters, so a 19-character name "ABCDEFGHIJKLMNOPQS" becomes
     * "ABCDEFGHIJKLMNOPQ". A null or empty name yields "\n2\n".
     */
    public String buildNamePacket(String userName) {
        String namePart = "";
        if (!TextUtils.isEmpty(userName)) {
            if (userName.length() > 17) {
                namePart = userName.substring(0, 17);
            } else {
                namePart = userName;
            }
        }

        return "\n2" + namePart + "\n";
    }

    public String buildMessagePacket(String message) {
        return "\n5" + message + "\n";
    }

    /**
     * The count follows "60" in decimal: 7 gives "\n607\n", and 12 gives "\n6012\n".
     */
    public String buildCountPacket(int count) {
        return "\n60" + count + "\n";
    }


    void sendNetworkData(String deviceAddress, BluetoothConnectionService service, int level, String message, String name, String fromScreen) {

        Log.i("datacluster", level + " " + message + " " + name + " " + fromScreen);
        String signalLevel;
        // Buckets of 20 map to one digit: 45 gives "2", and 80 or more gives "4". Negative values
        // also fall to "4".
        if (level >= 0 && level < 20) {
            signalLevel = "0";
        } else if (level >= 20 && level < 40) {
            signalLevel = "1";
        } else if (level >= 40 && level < 60) {
            signalLevel = "2";
        } else if (level >= 60 && level < 80) {
            signalLevel = "3";
        } else {
            signalLevel = "4";
        }

        String namePart;
        if (!TextUtils.isEmpty(name)) {

            // A name of length 19 takes the else branch, and substring(0, 19) returns it whole. A
            // name of length 25 is cut to 19 characters.
            if (name.length() <= 18) {
                namePart = name;
            } else {
                namePart = name.substring(0, 19);
            }
        } else {
            namePart = "";
        }

        byte[] bytevalue;

        // fromScreen must be non-null. "com" in any case adds message and name after the level, and
        // anything else sends the level alone.
        if (fromScreen.equalsIgnoreCase("com")) {
            bytevalue = ("\n3" + signalLevel + message + namePart + "\n").getBytes();

        } else {
            bytevalue = ("\n3" + signalLevel + "\n").getBytes();
        }
        // A null service returns only after the packet is built, so nothing is written.
        if (service == null) return;
        Log.i("datacluster 333", " " + (service != null) + " " + service.isConnected(deviceAddress) + "--- " + deviceAddress + "  " + level);

        try {


            // While lastLevel is 0, this writes regardless of connection state, and the level is
            // recorded. Write exceptions are logged and do not stop the method.
            if (lastLevel == 0) {
                Log.e("datacluster", "sendBatteryNetworkData 0");
                service.write(deviceAddress, bytevalue);
                lastLevel = level;
            }
        } catch (Exception e) {
            Log.e("datacluster", "sendBatteryNetworkData: " + e);
        }

        if (service.isConnected(deviceAddress)) {

            Log.i("datacluster 444", " " + name + " " + fromScreen + "--- " + signalLevel + "  " + level);

            // Trace for level 4 with lastLevel 0: the write above sends and sets lastLevel to 4,
            // so case 4 skips. Level 50 skips the gated cases and writes here in the default case,
            // even if the block above already wrote once.
            switch (level) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:

                    if (lastLevel == 0) {

                        service.write(deviceAddress, bytevalue);
                        lastLevel = level;
                    }
                    break;
                case 20:
                    if (lastLevel == 0) {

                        service.write(deviceAddress, bytevalue);
                        lastLevel = level;

                    }
                    break;
                default:

                    Log.e("TAG", "userName --: " + bytevalue + " " + level);
                    service.write(deviceAddress, bytevalue);
                    break;
            }
        }
    }

    /**
     * This mirrors sendNetworkData, with username in place of message, but has no initial write.
     * service must be non-null, because the log line calls isConnected. The default case writes
     * nothing, so only levels 2 to 10 and 20 can send, and only while lastLevel is 0.
     */
    void sendUserNameData(String deviceAddress, BluetoothConnectionService service, int level, String username, String name, String fromScreen) {


        String signalLevel;
        if (level >= 0 && level < 20) {
            signalLevel = "0";
        } else if (level >= 20 && level < 40) {
            signalLevel = "1";
        } else if (level >= 40 && level < 60) {
            signalLevel = "2";
        } else if (level >= 60 && level < 80) {
            signalLevel = "3";
        } else {
            signalLevel = "4";
        }

        String namePart;
        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 18) {
                namePart = name.substring(0, 19);
            } else {
                namePart = name;
            }
        } else {
            namePart = "";
        }

        byte[] bytevalue;

        if (fromScreen.equalsIgnoreCase("com")) {
            bytevalue = ("\n3" + signalLevel + username + namePart + "\n").getBytes();

        } else {
            bytevalue = ("\n3" + signalLevel + "\n").getBytes();
        }
        Log.i("datacluster 333", " " + (service != null) + " " + service.isConnected(deviceAddress) + "--- " + deviceAddress + "  " + level);

        if (service.isConnected(deviceAddress)) {

            switch (level) {
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:

                    if (lastLevel == 0) {
                        service.write(deviceAddress, bytevalue);
                        lastLevel = level;
                    }
                    break;
                case 20:
                    if (lastLevel == 0) {
                        service.write(deviceAddress, bytevalue);
                        lastLevel = level;
                    }
                    break;
                default:
                    Log.e("TAG", "userName --: " + bytevalue + " " + level);
                    break;
            }
        }
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones. The field keeps the stopped
     * executor.
     */
    public void shutdown() {
        if (scheduler != null) scheduler.shutdownNow();
    }

    /**
     * Uses the same 20-point buckets, so 65 percent gives "3". The phone number keeps at most 19
     * characters, and a null or empty value is replaced by a fixed run of tildes. A null userName
     * is concatenated as the text "null".
     */
    public void sendBatteryStatus(String deviceAddress, BluetoothConnectionService service, int batteryPercentage, String userName, String phoneNumber) {

        String signalMetric;
        if (batteryPercentage >= 0 && batteryPercentage < 20) {
            signalMetric = "0";
        } else if (batteryPercentage >= 20 && batteryPercentage < 40) {
            signalMetric = "1";
        } else if (batteryPercentage >= 40 && batteryPercentage < 60) {
            signalMetric = "2";
        } else if (batteryPercentage >= 60 && batteryPercentage < 80) {
            signalMetric = "3";
        } else {
            signalMetric = "4";
        }

        String phonePayload;
        if (!TextUtils.isEmpty(phoneNumber)) {

            if (phoneNumber.length() > 18) {
                phonePayload = phoneNumber.substring(0, 19);
            } else {
                phonePayload = phoneNumber;
            }
        } else {
            phonePayload = "~~~~~~~~~~~~~~~~~~~";
        }

        byte[] mybyte;

        String call_data = "\n3" + signalMetric + userName + phonePayload + "\n";
        Log.e("mybat", " loggggggg-- " + call_data);
        mybyte = call_data.getBytes();

        // When the service is unbound or disconnected, the packet is dropped without notice.
        if (service != null && service.isConnected(deviceAddress)) {

            service.write(deviceAddress, mybyte);

        }
    }

    public void sendMissedCalls(String deviceAddress, BluetoothConnectionService service, int missedCount) {
        // Zero-pads to two digits: 3 gives "\n503\n", 12 gives "\n512\n", and -1 gives "0-1".
        byte[] txBufferText = buildMessagePacket((missedCount > 9 ? "" : "0") + missedCount).getBytes();

        if (service != null) {
            // The connection is checked once before the 1-second delay, not at write time. The
            // Handler uses the calling thread's looper.
            if (service.isConnected(deviceAddress))
                new Handler().postDelayed(
                        () -> writeData(service, deviceAddress,
                                txBufferText), 1000);
        }
    }

    public void startPeriodicSend(String deviceAddress, BluetoothConnectionService service, String userName) {


        String call_data = buildNamePacket(userName);
        byte[] txBufferText = call_data.getBytes();



        // Stopping the previous schedule first keeps only one periodic name task running.
        shutdown();
        scheduler = Executors.newScheduledThreadPool(5);
        Log.e("call_datasss", " " + call_data);




        // Sends immediately, then every second, until shutdown or the next call. If a write
        // throws, the executor suppresses all later runs of this task.
        scheduler.scheduleAtFixedRate(() -> writeDataScheduled(service, deviceAddress,
                txBufferText), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Writes at once, with no null or connection check on service.
     */
    void sendSmsData(String deviceAddress, BluetoothConnectionService service, int smsCount) {
        String call_data = buildCountPacket(smsCount);
        byte[] mybyte = call_data.getBytes();

        Log.e("TAG", "sendSMSData: " + call_data);


        service.write(deviceAddress, mybyte);
    }

}
