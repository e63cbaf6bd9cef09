/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.obrivex.module_base.base_api.res_data;

public class InviteBean {
}
