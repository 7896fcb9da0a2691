/*
 * Key-value contract shared by the plain, encoded and encrypted preference backends.
 */
package unnamed;

import java.util.Map;

interface Storage {

    //获取
    <T> T get(String key, T defVal);

    //插入
    <T> void put(String key, T val);

    //移除指定key的数据
    void remove(String key);

    //清空数据
    void clear();

    Map<String, ?> getAll();
}
