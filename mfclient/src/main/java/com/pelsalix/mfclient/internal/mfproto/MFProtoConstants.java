/*
 * Fixed protocol-layer sizes: SBE header version, largest packet length, and input and output
 * buffer capacities.
 */
package com.pelsalix.mfclient.internal.mfproto;

public final class MFProtoConstants {

	public static final int SBE_MSG_HDR_VERSION = 0;
	public static final int MAX_PACKET_LENGTH = 1420; 
	public static final int INPUT_BUFFER_LENGTH = 1048676;
	public static final int OUTPUT_BUFFER_LENGTH = 1048676;
	
	private MFProtoConstants() {
		// Constants holder; not instantiable
	}
}
