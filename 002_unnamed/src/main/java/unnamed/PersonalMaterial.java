/*
 * Wraps personal detail info read from the materialInfo JSON key. toString renders the object as
 * JSON through the shared Gson from GsonProvider.
 */
package unnamed;

import com.soldabex.safe.api.user.model.PersonalDetailInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalMaterial {


    @SerializedName("materialInfo")
    @Expose
    private PersonalDetailInfo personalDetailInfo;

    public PersonalDetailInfo getPersonalDetailInfo() {
        return personalDetailInfo;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
