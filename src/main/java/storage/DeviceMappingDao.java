package storage;

import java.util.List;

import pojos.DeviceMappingPojo;

/**
 * Lookups and updates are keyed by the device MAC string (deviceMac).
 */
public interface DeviceMappingDao {
    public void insert(DeviceMappingPojo device);
    public DeviceMappingPojo getMapping(String deviceId);
    public void updateMapping(String deviceId, String mapping);
    public List<DeviceMappingPojo> getAll();
}
