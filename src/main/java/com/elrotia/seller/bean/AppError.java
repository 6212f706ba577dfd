package com.elrotia.seller.bean;

/**
 * Stored crash report, kept until KiliCrashHandler.uploadErrorInfo has sent it. Every field is a
 * string.
 */
public class AppError {
    private Long id;
    private String time;
    private String andVer;
    private String appCode;
    private String content;
    private String brand;
    private String model;

    public AppError(Long id, String time, String andVer, String appCode, String content, String brand,
                    String model) {
        this.id = id;
        this.time = time;
        this.andVer = andVer;
        this.appCode = appCode;
        this.content = content;
        this.brand = brand;
        this.model = model;
    }

    public AppError() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAndVer() {
        return andVer;
    }

    public void setAndVer(String andVer) {
        this.andVer = andVer;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
