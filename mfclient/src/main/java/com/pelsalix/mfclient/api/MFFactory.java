package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.internal.InternalMFFactory;

/**
 * Static entry point for building clients. All work is delegated to a single shared
 * InternalMFFactory instance, so every client created here comes from that one factory.
 */
public final class MFFactory {

    /**
     * Created once when the class loads and shared by both overloads of createMFClient.
     */
    private static final InternalMFFactory INNER_FACTORY = new InternalMFFactory();

    private MFFactory() {
    }

    /**
     * Creates a new {@link MFClient} instance.
     *
     * @return A new {@link MFClient} instance.
     * @throws MFException if the client cannot be created.
     */
    public static MFClient createMFClient() throws MFException {
        // Leaves the base port to the library, which suits sessions registered with
        // MFClient.AUTO_CALCULATE_PORT_VALUE.
        return INNER_FACTORY.createMFClient();
    }

    /**
     * Creates a new {@link MFClient} instance.
     *
     * @param basePortNumber The user-specified base port number to be used to calculate connection port values.
     * @return A new {@link MFClient} instance.
     * @throws MFException if the client cannot be created.
     */
    public static MFClient createMFClient( int basePortNumber ) throws MFException {
        // The base port given here is the one used when session port values are calculated by the
        // library rather than passed explicitly.
        return INNER_FACTORY.createMFClient( basePortNumber );
    }
}
