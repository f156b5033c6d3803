/*
 * ORMLite row in the reportProblemType table that pairs a problemTypeId with its title text.
 */
package com.evvitra.guide.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "reportProblemType")
public class ReportProblemType {

    /**
     * ORMLite generates this local row id, which is separate from problemTypeId.
     * allowGeneratedIdInsert lets a preset id be kept on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "problemTypeId")
    private int problemTypeId;

    @DatabaseField(columnName = "title")
    private String title;

    public int getId() {
        return id;
    }

    public int getProblemTypeId() {
        return problemTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProblemTypeId(int problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
