// Stand-in for the MSA OAID SDK's IdSupplier (outside code that can't be had).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
	String getOAID();
}
