/*
 * Data holder for one dashboard entry that is read from or written to the Realtime Database.
 * Firebase maps each getter/setter pair to a child key, for example getName to "name" and
 * getImageUrl to "imageUrl". The key pair is marked @Exclude, so the record's database key is held
 * only in memory.
 */
package com.telleza.pubgroombook.Dashboard;

import com.google.firebase.database.Exclude;

public class Upload_Dashboard {

    private String mName;
    private String mDescription;
    private String mDate;
    private String mType;
    private String mTime;
    private String mStatus;
    private String mImageUrl;
    private String mPrize;
    private String mKey;


    /**
     * Firebase needs this empty constructor to build the class from a snapshot with getValue.
     */
    public Upload_Dashboard(){

    }

    /**
     * The parameter order differs from the field order: the image URL comes second and the prize
     * comes before the type, so callers must pass arguments in exactly this order.
     */
    public Upload_Dashboard(String name,String imageUrl,String description,String date,String prize,String type,String time,String status){

        // A blank or whitespace-only name is stored as "No Name". The name must be non-null,
        // because trim() is called on it.
        if(name.trim().equals("")){
            name="No Name";
        }

        mName=name;
        mImageUrl = imageUrl;
        mDescription = description;
        mDate = date;
        mPrize = prize;
        mType = type;
        mTime = time;
        mStatus = status;
    }


    public String getName(){
        return mName;
    }

    public String getTime() {
        return mTime;
    }

    public String getDate() {
        return mDate;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrize() {
        return mPrize;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setName(String name) {
        mName = name;
    }
    public void setTime(String time) {
        mTime = time;
    }
    public void setDate(String date) {
        mDate = date;
    }
    public void setDescription(String description) {
        mDescription = description;
    }
    public void setType(String type) {
        mType = type;
    }
    public void setPrize(String prize) {
        mPrize = prize;
    }
    public void setStatus(String status) {
        mStatus = status;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * Excluded from serialization, so the key is never written as a child field. The code that
     * reads the snapshot must set it.
     */
    @Exclude
    public String getKey() {
        return mKey;
    }

    @Exclude
    public void setKey(String key) {
        mKey = key;
    }
}
