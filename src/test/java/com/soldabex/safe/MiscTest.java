package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.common.job.JobSchedulerService;
import com.soldabex.safe.theme.exception.SkinException;
import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.safe.ui.tagflowlayout.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.JobCallback;
import unnamed.JobManager;
import unnamed.JobManagerFactory;
import unnamed.JobTask2;
import unnamed.ReadUtil;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /** Tags that no longer fit the width start a new row under the tallest tag of the row above. */
    @Test
    public void flowLayoutWrapsTagsIntoRows() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        View[] tags = new View[3];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(tags[i], new ViewGroup.MarginLayoutParams(40, 20));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(40, tags[1].getLeft());
        assertEquals(0, tags[1].getTop());
        assertEquals(0, tags[2].getLeft());
        assertEquals(20, tags[2].getTop());
    }

    /** A process name is read from /proc: this JVM's own command line names java. */
    @Test
    public void processNameIsReadFromProc() {
        String name = ReadUtil.readQuietly((int) ProcessHandle.current().pid());
        assertTrue(name, name.contains("java"));
    }

    /** The skin engine finds the app's own resources by name; a missing name fails naming it. */
    @Test
    public void skinLookupFindsResourcesByNameAndNamesAMissingOne() {
        SkinProxy skin = AppContextHolder.getInstance().getSkin();
        assertNotNull(skin.getDrawable("common_status_bar_drawable"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), skin.getStringValue("app_name"));
        try {
            skin.getDrawable("no_such_picture");
            fail();
        } catch (SkinException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no_such_picture"));
        }
    }

    /** The job service tells the manager of a job's start at once and of its end after its work time. */
    @Test
    public void jobServiceSendsStartThenStopToTheRegisteredJobOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobManager manager = JobManagerFactory.createScheduler(app);
        List<String> heard = new ArrayList<>();
        JobTask2 task = new JobTask2(app) {
            @Override
            protected JobInfo buildJobInfo(Context cx) {
                return JobManagerFactory.createJobInfoBuilder(cx).build();
            }
        };
        manager.registerJob(task, new JobCallback() {
            @Override
            public void onStartJob(JobManager scheduler, JobTask2 t, JobParameters params) {
                heard.add("start " + params.getJobId());
            }

            @Override
            public void onStopJob(JobManager scheduler, JobTask2 t, JobParameters params) {
                heard.add("stop " + params.getJobId());
            }
        });
        Intent start = shadowOf(app).getNextStartedService();
        JobSchedulerService service = Robolectric.buildService(JobSchedulerService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        int id = task.getJobInfo().getId();
        service.onStartJob(params(id, task.getJobInfo().getExtras()));
        service.onStartJob(params(id + 100, new PersistableBundle()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start " + id), heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(List.of("start " + id, "stop " + id), heard);
    }

    /** JobParameters as the system hands them: its widest constructor, with the id and extras set. */
    private static JobParameters params(int jobId, PersistableBundle extras) throws Exception {
        Constructor<?> widest = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            widest = c.getParameterCount() > widest.getParameterCount() ? c : widest;
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : jobId;
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == long.class) {
                args[i] = 0L;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = extras;
            }
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}
