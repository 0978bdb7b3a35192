package com.bridevia.dreamapp.module.login;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric for tests that reach the WeChat OpenSDK: some of its classes lack the stack map
 * frames that a JVM needs (Android does not), so they are rewritten as Robolectric rewrites the
 * Android classes, which computes them.
 */
public class WeChatTestRunner extends RobolectricTestRunner {

    public WeChatTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.tencent.mm.opensdk")
                .build();
    }
}
