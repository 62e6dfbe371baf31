/*
 * Collects the values of a user form as plain strings and lets Android pass the object through a
 * Parcel. Compared with SaveUserApiDataNode it adds gender, age, branch and department codes, and
 * it omits the created and updated fields, the address and the error fields. writeToParcel and the
 * protected Parcel constructor both handle the seventeen strings in the same order, and CREATOR
 * connects the framework to that constructor. Callers fill it through the full constructor or
 * through setters after the empty constructor.
 */
package pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSaveFormParam implements Parcelable {


    /**
     * Fields have package access and no defaults; age and yearExperience are strings, so any
     * numeric check is left to the code that reads them.
     */
    String firstName, lastName, fullName, email, status, username;
    String parentId, password, phone, authorities;
    String gender, age, branchCode, departmentCode;
    String crn, hashedUserImage, yearExperience;


    /**
     * Leaves all seventeen fields null for later setter calls.
     */
    public UserSaveFormParam() {
    }

    /**
     * Seventeen positional String parameters, so the compiler cannot catch a swap; passing
     * departmentCode before branchCode, for example, still builds an object with the two codes in
     * each other's fields.
     */
    public UserSaveFormParam(String firstName, String lastName, String fullName, String email, String status, String username, String parentId,
                             String password, String phone, String authorities, String gender, String age, String branchCode, String departmentCode,
                             String crn, String hashedUserImage, String yearExperience) {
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
        this.gender = gender;
        this.age = age;
        this.branchCode = branchCode;
        this.departmentCode = departmentCode;
        this.crn = crn;
        this.hashedUserImage = hashedUserImage;
        this.yearExperience = yearExperience;
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them; a Parcel carries no field
     * names, so a change to one sequence without the other moves every later value into the wrong
     * field.
     */
    protected UserSaveFormParam(Parcel in) {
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
        gender = in.readString();
        age = in.readString();
        branchCode = in.readString();
        departmentCode = in.readString();
        crn = in.readString();
        hashedUserImage = in.readString();
        yearExperience = in.readString();

    }

    /**
     * Android looks up this public static field by its exact name to rebuild instances, and
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<UserSaveFormParam> CREATOR = new Creator<UserSaveFormParam>() {
        @Override
        public UserSaveFormParam createFromParcel(Parcel in) {
            return new UserSaveFormParam(in);
        }

        @Override
        public UserSaveFormParam[] newArray(int size) {
            // Allocates an empty array of the requested length, with every slot null.
            return new UserSaveFormParam[size];
        }
    };


    public String getAge() {
        return age;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCrn() {
        return crn;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHashedUserImage() {
        return hashedUserImage;
    }

    public String getLastName() {
        return lastName;
    }

    public String getParentId() {
        return parentId;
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

    public String getUsername() {
        return username;
    }

    public String getYearExperience() {
        return yearExperience;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCrn(String crn) {
        this.crn = crn;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHashedUserImage(String hashedUserImage) {
        this.hashedUserImage = hashedUserImage;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYearExperience(String yearExperience) {
        this.yearExperience = yearExperience;
    }


    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout that the protected constructor expects; each
        // writeString accepts null, and a null field reads back as null on the other side.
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
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(branchCode);
        dest.writeString(departmentCode);
        dest.writeString(crn);
        dest.writeString(hashedUserImage);
        dest.writeString(yearExperience);
    }
}
