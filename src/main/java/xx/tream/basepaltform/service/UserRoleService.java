/*
 * Declares writes for user-to-role links and removal of every link of one user.
 */
package xx.tream.basepaltform.service;

import xx.tream.basepaltform.model.UserRole;

public interface UserRoleService {

    long save(UserRole userRole);

    void update(UserRole userRole);

    void deleteByUserId(long userId);
}
