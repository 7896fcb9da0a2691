// The clock widget module ("clock_widget_module"): registers the clock service under WidgetClockConstants.API_NAME.
package com.soldabex.safe.module.clockwidget;

import unnamed.ModuleInitializer;
import unnamed.ServiceRegistry2;

public class ClockWidgetModule implements ModuleInitializer {
    @Override
    public void init() {
        ServiceRegistry2.add(new WidgetClockService());
    }

    @Override
    public void exit() {
    }
}
