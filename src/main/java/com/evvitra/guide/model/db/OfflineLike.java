/*
 * ORMLite row that stores one like state: a numeric kind, the target objectId and the liked flag.
 * getLikeObject turns a stored row into a LikeObject.
 */
package com.evvitra.guide.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evvitra.guide.model.LikeObject;

@DatabaseTable(tableName = "accounts")
public class OfflineLike {

    /**
     * ORMLite generates the id on insert. allowGeneratedIdInsert lets a row keep an id that was
     * set explicitly before creation.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "kind")
    private int kind;

    @DatabaseField(columnName = "isLiked")
    private boolean isLiked;

    @DatabaseField(columnName = "objectId")
    private int objectId;

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setKind(int kind) {
        this.kind = kind;
    }


    /**
     * Copies the liked flag and objectId, then maps kind to a type string: 0 gives "tourButton", 1
     * gives "tourLocation" and 2 gives "tourHighlightItem". For example, kind 1 with objectId 42
     * yields a "tourLocation" object for 42. For any other kind, setType is not called.
     */
    public LikeObject getLikeObject() {
        LikeObject likeObject = new LikeObject();
        likeObject.setIsLiked(isLiked);
        likeObject.setObjectId(objectId);
        if (kind == 0) {
            likeObject.setType("tourButton");
        }
        if (kind == 1) {
            likeObject.setType("tourLocation");
        }
        if(kind == 2)
        {
            likeObject.setType("tourHighlightItem");
        }
        return likeObject;
    }


    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }


    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
}
