/*
 * Serves the scene configuration. getCurrent caches the chosen scene: it matches the saved scene
 * id, or else falls back to the first stored scene and saves that scene's id. saveScene stores a
 * scene and notifies the observers.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

class SceneManager extends OffTimeApi.ObservableModel implements OffTimeApi.SceneModel {
    private SceneConfig currentScene;

    @Override
    public void modify(Object model) {
        saveScene((SceneConfig) model);
    }

    @Override
    public SceneConfig getCurrent() {
        if (currentScene != null) {
            return currentScene;
        }

        String uuid = SceneSettingStore.getSceneId();
        List<SceneConfig> scenes = getAllScenes();
        for (SceneConfig scene : scenes) {
            if (TextUtils.equals(uuid, scene.getUuid())) {
                currentScene = scene;
                return currentScene;
            }
        }

        if (scenes.size() > 0) {
            currentScene = scenes.get(0);
            SceneSettingStore.saveSceneId(currentScene.getUuid());
            return currentScene;
        }

        // With no stored scenes, it returns null and caches nothing, so the next call queries
        // again.
        return null;
    }

    public List<SceneConfig> getAllScenes() {
        SceneDao dao = SceneDao.createTableIfAbsent();
        List<SceneConfig> configList = dao.isEnabled();
        return configList;
    }

    public void saveScene(SceneConfig scene) {
        // The observer lock is held while inserting and notifying, so code that also locks the
        // list cannot change it during the loop. Null entries are skipped.
        synchronized (mObservers) {
            SceneDao dao = SceneDao.createTableIfAbsent();
            dao.insert(scene);

            for (OffTimeApi.ModifyObserver<SceneConfig> in : mObservers) {
                if (in != null) {
                    in.onModified(scene);
                }
            }
        }
    }
}
