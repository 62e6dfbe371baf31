/*
 * Holds a device's name and address, its source value and a selected bike. Equality and the hash
 * use only deivce_Address, so two entries with the same address count as equal in sets and in list
 * lookups even when their names differ. selectedBike can be set but has no getter.
 */
package pojos;

public class PhonePojo {

    private String device_Name;
    private String deivce_Address;
    private String form_db_or_Social;
    private String selectedBike;

    public PhonePojo() {
    }

    public String getDevice_Name() {
        return device_Name;
    }

    public void setDevice_Name(String device_Name) {
        this.device_Name = device_Name;
    }

    public String getDeivce_Address() {
        return deivce_Address;
    }

    public void setDeivce_Address(String deivce_Address) {
        this.deivce_Address = deivce_Address;
    }

    public String getForm_db_or_Social() {
        return form_db_or_Social;
    }

    public void setForm_db_or_Social(String form_db_or_Social) {
        this.form_db_or_Social = form_db_or_Social;
    }

    public void setSelectedBike(String selectedBike) {
        this.selectedBike = selectedBike;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhonePojo)) return false;
        String address = ((PhonePojo) o).deivce_Address;
        // Two objects whose addresses are both null are equal.
        return deivce_Address == null ? address == null : deivce_Address.equals(address);
    }

    @Override
    public int hashCode() {
        return deivce_Address == null ? 0 : deivce_Address.hashCode();
    }
}
