// Stand-in for the MSA OAID SDK's IIdentifierListener (outside code that can't be had).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
	void OnSupport(boolean isSupport, IdSupplier supplier);
}
