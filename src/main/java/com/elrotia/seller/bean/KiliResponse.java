/*
 * Response envelope whose payload stays a raw string for parsing later.
 */
package com.elrotia.seller.bean;

public class KiliResponse {
	public int code;
	public String message;
	public String error;
	public String data;
}
