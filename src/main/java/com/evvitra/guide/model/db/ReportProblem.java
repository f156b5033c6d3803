/*
 * ORMLite row in the reportProblem table describing one reported problem. It records the entity
 * type and id the problem concerns, a problem id and text, image references held as one string,
 * app, tour and direction ids, and a free-text description. Every field has a plain get/set pair,
 * with no checks.
 */
package com.evvitra.guide.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "reportProblem")
public class ReportProblem {

    /**
     * ORMLite generates this on insert. allowGeneratedIdInsert keeps an id that was set by hand
     * before creation.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "entity")
    private String entity;

    @DatabaseField(columnName = "entityId")
    private int entityId;

    /**
     * The field and column names differ: directionId is stored in the "directions" column, so raw
     * queries must use that column name.
     */
    @DatabaseField(columnName = "directions")
    private int directionId;

    @DatabaseField(columnName = "problemId")
    private int problemId;

    @DatabaseField(columnName = "problem")
    private String problem;

    /**
     * All image references go into this single String column. Callers must join any list into it
     * and split it back out.
     */
    @DatabaseField(columnName = "problemImages")
    private String problemImages;

    /**
     * No columnName is given, so ORMLite names the column after the field, appId.
     */
    @DatabaseField
    private int appId;

    @DatabaseField(columnName = "tourId")
    private int tourId;

    @DatabaseField(columnName = "description")
    private String description;

    public int getAppId() {
        return appId;
    }

    public String getDescription() {
        return description;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getEntity() {
        return entity;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getId() {
        return id;
    }

    public String getProblem() {
        return problem;
    }

    public int getProblemId() {
        return problemId;
    }

    public String getProblemImages() {
        return problemImages;
    }

    public int getTourId() {
        return tourId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public void setProblemImages(String problemImages) {
        this.problemImages = problemImages;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

}
