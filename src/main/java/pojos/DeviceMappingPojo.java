/*
 * Describes one device by MAC address, name and type, plus an int id. The three-argument
 * constructor leaves the id at 0, while the empty constructor and the setters let a caller fill
 * every field one by one.
 */
package pojos;

public class DeviceMappingPojo {

    /**
     * Stays 0 until setId is called.
     */
    int id;

    String deviceMac,deviceName,deviceType;

    public DeviceMappingPojo() {
    }

    public DeviceMappingPojo(String deviceMac, String deviceName, String deviceType) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public int getId() {
        return id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
