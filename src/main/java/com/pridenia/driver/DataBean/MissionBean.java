/*
 * Holds one task record as thirteen String fields, each with a plain getter and setter that store
 * and return the value unchanged, with no checks or conversion.
 */
package com.pridenia.driver.DataBean;

/**
 * No constructor sets any field, so every getter returns null until its setter has run, and
 * setters accept null or empty text as is.
 */
public class MissionBean {
    /**
     * The id is kept as text like every other field, so comparing or sorting records by it
     * compares strings unless the caller parses it first.
     */
    private String id;
    private String task_name;
    private String task_detail;
    private String task_status;
    /**
     * task_point and the day and point counts below are Strings, so any arithmetic on them needs
     * parsing first, and text that is not a number only causes trouble at that point.
     */
    private String task_point;
    private String continue_task_day;
    private String continue_task_point;
    private String total_task_day;
    private String total_task_point;
    private String task_complete;
    private String task_label;
    /**
     * created_at and updated_at are plain text with no date parsing, so ordering by them is string
     * ordering unless the caller converts them.
     */
    private String created_at;
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_detail() {
        return task_detail;
    }

    public void setTask_detail(String task_detail) {
        this.task_detail = task_detail;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_point() {
        return task_point;
    }

    public void setTask_point(String task_point) {
        this.task_point = task_point;
    }

    public String getContinue_task_day() {
        return continue_task_day;
    }

    public void setContinue_task_day(String continue_task_day) {
        this.continue_task_day = continue_task_day;
    }

    public String getContinue_task_point() {
        return continue_task_point;
    }

    public void setContinue_task_point(String continue_task_point) {
        this.continue_task_point = continue_task_point;
    }

    public String getTotal_task_day() {
        return total_task_day;
    }

    public void setTotal_task_day(String total_task_day) {
        this.total_task_day = total_task_day;
    }

    public String getTotal_task_point() {
        return total_task_point;
    }

    public void setTotal_task_point(String total_task_point) {
        this.total_task_point = total_task_point;
    }

    public String getTask_complete() {
        return task_complete;
    }

    public void setTask_complete(String task_complete) {
        this.task_complete = task_complete;
    }

    public String getTask_label() {
        return task_label;
    }

    public void setTask_label(String task_label) {
        this.task_label = task_label;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
