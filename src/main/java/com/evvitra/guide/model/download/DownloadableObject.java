/*
 * Persists one downloadable item (tour, bundle, shared data or map) as an ORMLite row with its
 * download bookkeeping: URL, local path, progress, size, pause flags and a lifecycle State.
 * Instances are built through a constructor, then changed through setters and saved elsewhere; the
 * object does no I/O itself. The State value and the separate paused and isDownloadInProgress
 * flags are stored independently, and no setter derives one from another, so callers must keep
 * them in step. As an Orderable it exposes the stored order column for sorting.
 */
package com.evvitra.guide.model.download;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.ui.adapter.Orderable;

/**
 * With no table name given, ORMLite derives the table name from the class name.
 */
@DatabaseTable
public class DownloadableObject implements Orderable {
    public static final int BASE_MAP_ID = -2;

    @DatabaseField
    private boolean canPause;
    @DatabaseField
    private String dataset_id;
    @DatabaseField
    private int downloadId;
    @DatabaseField
    private int finalId;
    /**
     * The database assigns this when the row is first created; an unsaved object keeps 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private boolean isDownloadInProgress;
    @DatabaseField
    private boolean isPauseManually;
    @DatabaseField
    private String localPath;
    @DatabaseField
    private int order;
    @DatabaseField
    private boolean paused;
    @DatabaseField
    private String preview;
    @DatabaseField
    private int progress;
    @DatabaseField
    private long size;
    @DatabaseField
    private State state;
    @DatabaseField
    private String tag;
    @DatabaseField
    private String title;
    /**
     * When a stored type name matches no Type constant, ORMLite reads it as DRIVING_TOUR instead
     * of failing.
     */
    @DatabaseField(unknownEnumName = "DRIVING_TOUR")
    private Type type;
    @DatabaseField
    private String url;

    public enum State {
        IDLE,
        DOWNLOADING,
        PAUSED,
        WAITING,
        EXTRACTING,
        ERROR,
        COMPLETED
    }

    public enum Type {
        WALKING_TOUR,
        DRIVING_TOUR,
        BUNDLE,
        SHARED_DATA,
        MAP
    }

    /**
     * ORMLite needs this no-argument constructor to create rows before it fills the fields; type,
     * url and title stay null.
     */
    public DownloadableObject() {
        this.state = State.IDLE;
    }

    /**
     * Delegates with canPause set to true, so downloads can be paused unless the four-argument
     * form says otherwise.
     */
    public DownloadableObject(Type type, String url, String title) {
        this(type, url, title, true);
    }

    public DownloadableObject(Type type, String url, String title, boolean canPause) {
        this.state = State.IDLE;
        this.type = type;
        this.url = url;
        this.title = title;
        this.canPause = canPause;
    }

    /**
     * Sets only title, order and the IDLE state; type and url stay null.
     */
    public DownloadableObject(String title, int order) {
        this.state = State.IDLE;
        this.title = title;
        this.order = order;
    }

    public boolean canPause() {
        return this.canPause;
    }

    /**
     * Falls back to a fixed default dataset id when the stored value is null or empty, so this
     * never returns null.
     */
    public String getDataset_id() {
        return !TextUtils.isEmpty(this.dataset_id) ? this.dataset_id : "<MAPBOX_DATASET_ID>";
    }

    public int getDownloadId() {
        return this.downloadId;
    }

    public int getFinalId() {
        return this.finalId;
    }

    public int getId() {
        return this.id;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public int getOrder() {
        return this.order;
    }

    public String getPreview() {
        return this.preview;
    }

    public int getProgress() {
        return this.progress;
    }

    public long getSize() {
        return this.size;
    }

    public State getState() {
        return this.state;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Replaces each literal space with an underscore and lower-cases the result, so "Old Town
     * Walk" becomes "old_town_walk"; tabs and other whitespace are kept. The title must be
     * non-null, or this throws NullPointerException.
     */
    public String getTitleWithoutSpaces() {
        return this.title.replaceAll(" ", "_").toLowerCase();
    }

    public Type getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the same value as canPause(); both accessors read one field.
     */
    public boolean isCanPause() {
        return this.canPause;
    }

    public boolean isDownloadInProgress() {
        return this.isDownloadInProgress;
    }

    public boolean isPauseManually() {
        return this.isPauseManually;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void setDataset_id(String datasetId) {
        this.dataset_id = datasetId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadInProgress(boolean isDownloadInProgress) {
        this.isDownloadInProgress = isDownloadInProgress;
    }

    public void setFinalId(int finalId) {
        this.finalId = finalId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPauseManually(boolean isPauseManually) {
        this.isPauseManually = isPauseManually;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
