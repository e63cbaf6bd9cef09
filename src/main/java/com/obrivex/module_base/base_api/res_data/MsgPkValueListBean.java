/*
 * Mirrors the fields of MsgPkReslutBean with the list stored as pkValueList, and uses the same
 * renamed accessors for the step and the remaining seconds.
 */
package com.obrivex.module_base.base_api.res_data;

public class MsgPkValueListBean {

  private int currentStep = 0;
  private int pkShowId;
  private java.util.List<PkResultBean> pkValueList;
  private long pkNextSec = 0L;

  /**
   * Reads pkNextSec under the name RemainSec; it is 0 until setRemainSec is called.
   */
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
    return pkValueList;
  }

}
