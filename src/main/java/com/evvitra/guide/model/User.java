/*
 * Serializable account record for the signed-in user, with profile fields, login details, device
 * information and tokens, each exposed through plain getters and setters. A new instance starts as
 * a guest, with id 0, first name "GUEST" and an empty last name, until these are set. lang_code is
 * stored by setLang_code but has no getter here, and getLanguage reads the separate language
 * field.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class User implements Serializable {

  public String getAccessToken() {
    return accessToken;
  }

  public String getAgeRange() {
    return ageRange;
  }

  public int getAppId() {
    return appId;
  }

  public int getDateSigned() {
    return dateSigned;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getHonorificPrefix() {
    return honorificPrefix;
  }

  public int getId() {
    return id;
  }

  public String getIdToken() {
    return idToken;
  }

  /**
   * Reads language, not the lang_code value written by setLang_code.
   */
  public String getLanguage() {
    return language;
  }

  public String getLastName() {
    return lastName;
  }

  public String getLineId() {
    return lineId;
  }

  public String getLoginType() {
    return loginType;
  }

  public String getName() {
    return name;
  }

  public String getPassword() {
    return password;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAgeRange(String ageRange) {
    this.ageRange = ageRange;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setDateSigned(int dateSigned) {
    this.dateSigned = dateSigned;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setHonorificPrefix(String honorificPrefix) {
    this.honorificPrefix = honorificPrefix;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIdToken(String idToken) {
    this.idToken = idToken;
  }

  /**
   * Writes only lang_code; this does not affect getLanguage.
   */
  public void setLang_code(String lang_code) {
    this.lang_code = lang_code;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setLineId(String lineId) {
    this.lineId = lineId;
  }

  public void setLoginType(String loginType) {
    this.loginType = loginType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * These defaults stand for a guest: id 0, first name "GUEST" and an empty, not null, last name.
   * The other reference fields start out null.
   */
  public int id = 0;
  public String firstName = "GUEST";
  public String lastName= "";
  public String password;
  private String accessToken;
  private String lang_code;
  public String loginType;
  public String email;
  public String name;
  public String language;
  private String lineId;
  private String idToken;
  public String deviceId;
  public String deviceType;
  public int dateSigned;
  private int appId;
  public String honorificPrefix;
  public String ageRange;
}
