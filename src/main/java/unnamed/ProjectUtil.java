package unnamed;

import cn.branolix.app.bean.ProjectBean;

/**
 * Sale state of a project.
 */
public class ProjectUtil {

    /**
     * Status 3 and above (sold out, repaying, repaid) can no longer be bought.
     */
    public static boolean isSoldOut(ProjectBean project) {
        return project != null && project.status > 2;
    }
}
