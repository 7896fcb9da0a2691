package com.soldabex.safe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LifecycleManager;
import unnamed.ModuleInitializer;
import unnamed.PrioritizedLifecycle;

@RunWith(RobolectricTestRunner.class)
public class ModuleLifecycleTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void modulesInitHighestPriorityFirstThenExit() {
        LifecycleManager manager = LifecycleManager.getInstance();
        ModuleInitializer low = module("low", 1);
        manager.register(low);
        manager.register(new ModuleInitializer() {
            @Override public void init() { calls.add("plain.init"); }
            @Override public void exit() { calls.add("plain.exit"); }
        });
        manager.register(module("high", 5));
        manager.register(low);
        manager.init();
        manager.exit();
        assertEquals(Arrays.asList("high.init", "low.init", "plain.init", "high.exit", "low.exit", "plain.exit"), calls);
    }

    private PrioritizedLifecycle module(final String name, final int priority) {
        return new PrioritizedLifecycle() {
            @Override public int priority() { return priority; }
            @Override public void init() { calls.add(name + ".init"); }
            @Override public void exit() { calls.add(name + ".exit"); }
        };
    }
}
