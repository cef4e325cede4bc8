/*
 * Realm-persisted user profile built from a ProfileResponse: names, email, birthday, document id,
 * three image ids and a list of STP error names. fromDto accepts a null response and returns an
 * empty profile in that case. The constructor copies each field and converts each STP error to its
 * name() string before adding it to a RealmList of strings.
 */
package com.it.swip.model;

import android.text.TextUtils;

import app.store.ProfileResponse;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class UserProfile extends RealmObject implements Serializable {

    private String passportImageId;
    private String selfiePassportImageId;
    private String profileImageId;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return email;
    }

    public String getMiddleName() {
        return middleName;
    }

    private String firstName;
    private String lastName;
    private String middleName;
    private String email;

    public long getBirthday() {
        return birthday;
    }


    /**
     * Joins first and last name with one space, skipping any part that is null or empty; the
     * middle name is left out. Example: first "A" and last "B" give "A B"; first "A" and last null
     * give "A"; both empty give "".
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(getFirstName())) {
            sb.append(getFirstName());
        }
        if (!TextUtils.isEmpty(getLastName())) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(getLastName());
        }

        return sb.toString();
    }

    private String docId;

    private long birthday;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    private RealmList<String> stpErrors;

    public void setStpErrors(RealmList<String> stpErrors) {
        this.stpErrors = stpErrors;
    }

    public UserProfile() {
    }

    /**
     * Null data yields a profile with every field at its default, instead of the
     * NullPointerException the constructor would throw on its first getter call.
     */
    public static UserProfile fromDto(ProfileResponse data) {
        if (data == null) return new UserProfile();

        return new UserProfile(data);
    }

    public UserProfile(ProfileResponse data) {
        setProfileImageId(data.getProfileImageId());
        setPassportImageId(data.getPassportImageId());
        setSelfiePassportImageId(data.getSelfiePassportImageId());
        this.firstName = data.getFirstName();
        this.lastName = data.getLastName();
        this.middleName = data.getMiddleName();
        this.email = data.getEmail();
        setDocId(data.getDocId());
        this.birthday = data.getBirthday();

        // stpErrors stays null, not empty, when the response has none; otherwise a new list is
        // built in the response's order.
        if (data.getStpErrors() != null) {
            setStpErrors(new RealmList<>());
            for (ProfileResponse.StpError x : data.getStpErrors()) {
                getStpErrors().add(x.name());
            }
        }
    }

    public String getPassportImageId() {
        return passportImageId;
    }

    public String getSelfiePassportImageId() {
        return selfiePassportImageId;
    }

    public String getProfileImageId() {
        return profileImageId;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public void setPassportImageId(String passportImageId) {
        this.passportImageId = passportImageId;
    }

    public void setSelfiePassportImageId(String selfiePassportImageId) {
        this.selfiePassportImageId = selfiePassportImageId;
    }

    public RealmList<String> getStpErrors() {
        return stpErrors;
    }
}
