/*
 * Holds one user record as mutable strings plus a nested address object, and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel writes each field in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two methods share an unwritten layout. Every field apart from address is a
 * String, including dates, experience and flags, so nothing here parses or validates a value.
 * Callers fill an instance either through the all-arguments constructor or through the empty
 * constructor followed by setters.
 */
package pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveUserApiDataNode implements Parcelable {

    /**
     * Fields have package access, so other classes in pojos can read and assign them directly
     * without going through the setters.
     */
    String createdDate, createdBy, updatedDate, updatedBy, id, firstName, lastName, fullName, email, status, username;
    String parentId, password, phone, authorities;

    /**
     * address is the only field that is not a String; it crosses the Parcel as a nested Parcelable
     * rather than as text, and it may be null.
     */
    SavedUserAddressPojo address;


    String crn, hashedUserImage, dob, yearExperience, availability, employeeId, tndcAcceptance, userProfileFileUpload;
    String error, errorStatus, companyName;
    String parentName, parentType;


    /**
     * Leaves every field null until setters fill it.
     */
    public SaveUserApiDataNode() {
    }

    /**
     * Takes all 29 values by position, and 28 of them are Strings, so swapping two adjacent
     * arguments such as firstName and lastName still compiles and silently stores each value in
     * the other field.
     */
    public SaveUserApiDataNode(String createdDate, String createdBy, String updatedDate, String updatedBy, String id, String firstName, String lastName, String fullName, String email, String status, String username,
                               String parentId, String password, String phone, String authorities, SavedUserAddressPojo address, String crn, String hashedUserImage,
                               String dob, String yearExperience, String availability, String employeeId, String tndcAcceptance, String userProfileFileUpload,
                               String error, String errorStatus, String companyName, String parentName, String parentType) {

        this.createdDate = createdDate;
        this.createdBy = createdBy;
        this.updatedDate = updatedDate;
        this.updatedBy = updatedBy;
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.email = email;
        this.status = status;
        this.username = username;

        this.parentId = parentId;
        this.password = password;
        this.phone = phone;
        this.authorities = authorities;
        this.address = address;
        this.crn = crn;
        this.hashedUserImage = hashedUserImage;

        this.dob = dob;
        this.yearExperience = yearExperience;
        this.availability = availability;
        this.employeeId = employeeId;
        this.tndcAcceptance = tndcAcceptance;
        this.userProfileFileUpload = userProfileFileUpload;

        this.error = error;
        this.errorStatus = errorStatus;
        this.companyName = companyName;
        this.parentName = parentName;
        this.parentType = parentType;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them,
     * because a Parcel stores no field names; adding, removing or reordering one read without the
     * matching write shifts every later value into the wrong field.
     */
    protected SaveUserApiDataNode(Parcel in) {
        createdDate = in.readString();
        createdBy = in.readString();
        updatedDate = in.readString();
        updatedBy = in.readString();
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        email = in.readString();
        status = in.readString();
        username = in.readString();

        parentId = in.readString();
        password = in.readString();
        phone = in.readString();
        authorities = in.readString();
        // The class loader of SavedUserAddressPojo lets the Parcel create the nested address
        // object, and a null address written by writeToParcel comes back as null here.
        address = in.readParcelable(SavedUserAddressPojo.class.getClassLoader());
        crn = in.readString();
        hashedUserImage = in.readString();

        dob = in.readString();
        yearExperience = in.readString();
        availability = in.readString();
        employeeId = in.readString();
        tndcAcceptance = in.readString();
        userProfileFileUpload = in.readString();

        error = in.readString();
        errorStatus = in.readString();
        companyName = in.readString();
        parentName = in.readString();
        parentType = in.readString();
    }

    /**
     * Android finds this public static field by its exact name when it rebuilds objects from a
     * Parcel; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<SaveUserApiDataNode> CREATOR = new Creator<SaveUserApiDataNode>() {
        @Override
        public SaveUserApiDataNode createFromParcel(Parcel in) {
            return new SaveUserApiDataNode(in);
        }

        @Override
        public SaveUserApiDataNode[] newArray(int size) {
            // Only allocates an array of the requested size, with every slot null.
            return new SaveUserApiDataNode[size];
        }
    };


    public SavedUserAddressPojo getAddress() {
        return address;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getAvailability() {
        return availability;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCrn() {
        return crn;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getError() {
        return error;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHashedUserImage() {
        return hashedUserImage;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentType() {
        return parentType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getTndcAcceptance() {
        return tndcAcceptance;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUserProfileFileUpload() {
        return userProfileFileUpload;
    }

    public String getUsername() {
        return username;
    }

    public String getYearExperience() {
        return yearExperience;
    }

    /**
     * Stores the reference as given, so the caller and this object share the same address instance
     * afterwards and changes to it show through both.
     */
    public void setAddress(SavedUserAddressPojo address) {
        this.address = address;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCrn(String crn) {
        this.crn = crn;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHashedUserImage(String hashedUserImage) {
        this.hashedUserImage = hashedUserImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTndcAcceptance(String tndcAcceptance) {
        this.tndcAcceptance = tndcAcceptance;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserProfileFileUpload(String userProfileFileUpload) {
        this.userProfileFileUpload = userProfileFileUpload;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYearExperience(String yearExperience) {
        this.yearExperience = yearExperience;
    }


    /**
     * Returns 0 because none of the fields holds a file descriptor, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes fix the Parcel layout that the protected constructor reads back;
        // writeString accepts null, and a null field is read back as null.
        dest.writeString(createdDate);
        dest.writeString(createdBy);
        dest.writeString(updatedDate);
        dest.writeString(updatedBy);
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeString(status);
        dest.writeString(username);

        dest.writeString(parentId);
        dest.writeString(password);
        dest.writeString(phone);
        dest.writeString(authorities);
        // Passes the caller's flags through to the address object's own writeToParcel, and a null
        // address is recorded so that readParcelable returns null.
        dest.writeParcelable(address, flags);
        dest.writeString(crn);
        dest.writeString(hashedUserImage);

        dest.writeString(dob);
        dest.writeString(yearExperience);
        dest.writeString(availability);
        dest.writeString(employeeId);
        dest.writeString(tndcAcceptance);
        dest.writeString(userProfileFileUpload);

        dest.writeString(error);
        dest.writeString(errorStatus);
        dest.writeString(companyName);
        dest.writeString(parentName);
        dest.writeString(parentType);
    }

}
