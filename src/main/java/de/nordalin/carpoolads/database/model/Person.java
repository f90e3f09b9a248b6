/*
 * Room entity for a person, stored in the riders table. It holds contact fields, a float cost,
 * three int flags and a picture kept as bytes in a BLOB column. The flags are ints rather than
 * booleans, and EntryRepository writes the two hide flags into its export lines as their numeric
 * values. Besides the raw byte getter, a getter taking a context turns the stored bytes into a
 * Drawable through ImageUtils for display.
 */
package de.nordalin.carpoolads.database.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import de.nordalin.carpoolads.tools.common.ImageUtils;

@Entity(tableName = "riders")
public class Person {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "email")
    private String email;

    @ColumnInfo(name = "phone")
    private String phone;

    @ColumnInfo(name = "cost")
    private float cost;

    @ColumnInfo(name = "hidestat")
    private int hideStatisticFlag;

    @ColumnInfo(name = "hideentry")
    private int hideEntryFlag;

    @ColumnInfo(name = "deleted")
    private int deleteFlag;

    /**
     * Room reads and writes this column only through the byte[] getter and setter, not through the
     * Drawable getter.
     */
    @ColumnInfo(name = "picture", typeAffinity = ColumnInfo.BLOB)
    private byte[] picture;

    public float getCost() {
        return cost;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getEmail() {
        return email;
    }

    public int getHideEntryFlag() {
        return hideEntryFlag;
    }

    public int getHideStatisticFlag() {
        return hideStatisticFlag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Converts on every call and caches nothing, so PersonRepository.getInfoPersons does one
     * conversion per person it lists.
     */
    public Drawable getPicture(Context context) {
        return ImageUtils.convertToDrawable(context, picture);
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHideEntryFlag(int hideEntryFlag) {
        this.hideEntryFlag = hideEntryFlag;
    }

    public void setHideStatisticFlag(int hideStatisticFlag) {
        this.hideStatisticFlag = hideStatisticFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

}
