/*
 * Holds a step, a show id, a list of PkResultBean and a long second count, and its accessor names
 * differ from its fields: getRemainSec/setRemainSec use pkNextSec, getPkStep/setPkStep use
 * currentStep, and getPkValueList/setPkValueList use result.
 */
package com.obrivex.module_base.base_api.res_data;

public class MsgPkReslutBean {

  private int currentStep = 0;
  private int pkShowId;
  private java.util.List<PkResultBean> result;
  private long pkNextSec = 0L;

  public long getRemainSec() {
    return pkNextSec;
  }

  public void setRemainSec(long pkNextSec) {
    this.pkNextSec = pkNextSec;
  }

  public int getPkStep() {
    return currentStep;
  }

  public void setPkStep(int step) {
    this.currentStep = step;
  }

  public int getPkShowId() {
    return pkShowId;
  }

  public void setPkShowId(int pkShowId) {
    this.pkShowId = pkShowId;
  }

  public java.util.List<PkResultBean> getPkValueList() {
    return result;
  }

  public void setPkValueList(java.util.List<PkResultBean> pkValueList) {
    this.result = pkValueList;
  }

  /**
   * A role string paired with an int value; unset, they read null and 0.
   */
  public static class PkValueListDTO {

    private String role;
    private int value;

    public String getRole() {
      return role;
    }

    public void setRole(String role) {
      this.role = role;
    }

    public int getValue() {
      return value;
    }

    public void setValue(int value) {
      this.value = value;
    }
  }
}
