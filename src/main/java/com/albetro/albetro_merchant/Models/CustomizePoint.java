/*
 * Data holder for a nested points setting that Gson fills from JSON, with lists of date ranges,
 * weekdays and time ranges.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomizePoint {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("point_type")
    private Integer point_type;
    /**
     * Integer, so null when absent; multiplying by it unchecked throws on unboxing.
     */
    @Expose
    @SerializedName("point_multiplier")
    private Integer point_multiplier;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The Java name differs from the JSON key date_duration; Gson matches on the annotation, so
     * only that string must follow the server.
     */
    @Expose
    @SerializedName("date_duration")
    private List<TimeDateDuration> dateDurations;
    /**
     * A list here, so the JSON must send an array; a single object makes Gson throw.
     */
    @Expose
    @SerializedName("weekdays")
    private List<Weekdays>weekdays;
    /**
     * Reads the time_duration key into a list of the same TimeDateDuration type used for dates.
     */
    @Expose
    @SerializedName("time_duration")
    private List<TimeDateDuration>timeDateDurations;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPoint_type() {
        return point_type;
    }

    public void setPoint_type(Integer point_type) {
        this.point_type = point_type;
    }

    public Integer getPoint_multiplier() {
        return point_multiplier;
    }

    public void setPoint_multiplier(Integer point_multiplier) {
        this.point_multiplier = point_multiplier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * List getters hand back the stored list itself, null if the key was absent, and setters store
     * the given reference.
     */
    public List<TimeDateDuration> getDateDurations() {
        return dateDurations;
    }

    public void setDateDurations(List<TimeDateDuration> dateDurations) {
        this.dateDurations = dateDurations;
    }

    public List<Weekdays> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<Weekdays> weekdays) {
        this.weekdays = weekdays;
    }

    public List<TimeDateDuration> getTimeDateDurations() {
        return timeDateDurations;
    }

    public void setTimeDateDurations(List<TimeDateDuration> timeDateDurations) {
        this.timeDateDurations = timeDateDurations;
    }
}
