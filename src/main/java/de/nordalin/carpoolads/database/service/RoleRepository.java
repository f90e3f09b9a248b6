/*
 * Takes the RoleDao from the shared database instance once, in the constructor, and passes each
 * call straight to it. Every repository therefore works on the one open database.
 */
package de.nordalin.carpoolads.database.service;

import android.content.Context;

import de.nordalin.carpoolads.database.dao.RoleDao;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Role;

/**
 * Thin wrapper over RoleDao. CommonUtils.createRoles fills the table once with the five roles.
 */
public class RoleRepository {

    private final RoleDao roleDao;

    public RoleRepository(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        roleDao = database.roleDao();
    }

    public void save(Role role) {
        roleDao.save(role);
    }

    public Role getRole(int idRole) {
        return roleDao.getRole(idRole);
    }

    /**
     * A count above zero lets a caller skip filling the table again.
     */
    public int getCount() {
        return roleDao.getCount();
    }
}
