/*
 * Adds fromNickname, fromAvatar and an int totalPrice to the fields inherited from TyMsgBean; the
 * strings start null and totalPrice 0, and no setter checks its input.
 */
package com.obrivex.module_base.base_api.res_data;

public class MSGOneKeySendBean extends TyMsgBean {

    private String fromNickname;
  private int totalPrice;
  private String fromAvatar;

  public String getFromNickname() {
    return fromNickname;
  }

  public void setFromNickname(String fromNickname) {
    this.fromNickname = fromNickname;
  }

  public int getTotalPrice() {
    return totalPrice;
  }

  public void setTotalPrice(int totalPrice) {
    this.totalPrice = totalPrice;
  }

  public String getFromAvatar() {
    return fromAvatar;
  }

  public void setFromAvatar(String fromAvatar) {
    this.fromAvatar = fromAvatar;
  }
}
