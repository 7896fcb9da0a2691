/*
 * Gson-mapped list page from the server: items come from the "resultData" key and the total from
 * "totalRecord"; missing keys leave the list null and the total 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器接口的列表封装类，列表从 resultData 字段中带上
 */
public class ApiListResult<D> {

    @SerializedName("resultData")
    private List<D> dataList;

    private int totalRecord;

    public List<D> getDataList() {
        return dataList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    @Override
    public String toString() {
        return "ApiListResult{" +
                "dataList=" + dataList +
                '}';
    }
}
