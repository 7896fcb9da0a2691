// The permission guide's service: whether a guided permission is open, and the user's word for the ones the phone cannot report.
package com.soldabex.safe.api.guide;

import com.soldabex.safe.api.guide.model.GuidePermission;

import unnamed.Service2;

public interface GuideApi extends Service2 {

    boolean isOpen(GuidePermission permission);

    /** For a setting the phone does not report: the child says it is done. */
    void confirm(GuidePermission permission);
}
