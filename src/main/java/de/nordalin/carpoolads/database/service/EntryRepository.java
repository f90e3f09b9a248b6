/*
 * Reads and writes ride entries through EntryDao and builds derived data on top of them:
 * per-person counts and last dates, semicolon-separated export lines, and an ordering of who
 * should drive next. Driver figures always combine DRIVER with ASDRIVER, and passenger figures
 * combine RIDER with ASRIDER. The export and ordering methods create the other repositories from
 * the stored context and run one query per entry or per person, so their cost grows with the data.
 */
package de.nordalin.carpoolads.database.service;

import android.content.Context;

import de.nordalin.carpoolads.database.dao.EntryDao;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Entry;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Role;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.RoleEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntryRepository {

    /**
     * Each exported field, the last one included, is followed by this separator before the CRLF
     * line end.
     */
    private static final String SEPARATOR = ";";

    private final Context context;

    private final EntryDao entryDao;

    public EntryRepository(Context context) {
        this.context = context;
        AppDatabase database = AppDatabase.getInstance(context);
        entryDao = database.entryDao();
    }

    /**
     * Package-private so PersonRepository can count directly; the varargs role values reach the
     * DAO as one array.
     */
    int countRoles(int personId, int... role) {
        return entryDao.getCountRoles(personId, role);
    }

    public void save(Entry entry) {
        entryDao.save(entry);
    }

    public void save(List<Entry> entries) {
        entryDao.save(entries);
    }

    public void update(Entry entry) {
        entryDao.update(entry);
    }

    public void delete(int id) {
        entryDao.delete(id);
    }

    public int getCountDriver(int personId) {
        return countRoles(personId, RoleEnum.DRIVER.getValue(), RoleEnum.ASDRIVER.getValue());
    }

    public int getCountPassenger(int personId) {
        return countRoles(personId, RoleEnum.RIDER.getValue(), RoleEnum.ASRIDER.getValue());
    }

    public int getCountRidesPerRole(int personId, int roleId) {
        return entryDao.getCountRidesPerRole(personId, roleId);
    }

    public List<Entry> getEntriesByDay(long day) {
        return entryDao.getEntriesByDay(day);
    }

    public List<String> getExcelEntries() {
        List<String> entries = new ArrayList<>();
        List<Entry> allEntries = entryDao.getExcelEntries();
        PersonRepository personRepository = new PersonRepository(context);
        RoleRepository roleRepository = new RoleRepository(context);
        RouteRepository routeRepository = new RouteRepository(context);
        for (Entry e : allEntries) {
            Route route = routeRepository.getRoute(e.getIdRoute());
            Role role = roleRepository.getRole(e.getIdRole());
            Person person = personRepository.getPerson(e.getIdPerson());
            // The fields are, in order: date, route name, person name, localized role name, the
            // person's statistic and entry hide flags, and the route hide flag.
            String line = "";
            line += DateUtils.getDateString(e.getDate()) + SEPARATOR;
            line += route.getName() + SEPARATOR;
            line += person.getName() + SEPARATOR;
            line += RoleEnum.getRole(role.getRoleType()).getRoleName(context) + SEPARATOR;
            line += person.getHideStatisticFlag() + SEPARATOR;
            line += person.getHideEntryFlag() + SEPARATOR;
            line += route.getHideFlag() + SEPARATOR;
            line += "\r\n";
            entries.add(line);
        }
        return entries;
    }

    /**
     * Builds one line per given person with name, driver count and passenger count; each count is
     * its own query, so there are two queries per person.
     */
    public List<String> getExcelInfoRiders(List<Person> riders) {
        List<String> entries = new ArrayList<>();
        for (Person p : riders) {
            String line = "";
            line += p.getName() + SEPARATOR;
            line += getCountDriver(p.getId()) + SEPARATOR;
            line += getCountPassenger(p.getId()) + SEPARATOR;
            line += "\r\n";
            entries.add(line);
        }
        return entries;
    }

    /**
     * Driver and passenger dates come from the same DAO query and differ only in the role pair
     * passed.
     */
    public long getLastDateAsDriver(int personId) {
        return entryDao.getLastDate(personId, RoleEnum.DRIVER.getValue(), RoleEnum.ASDRIVER.getValue());
    }

    public long getLastDateAsPassenger(int personId) {
        return entryDao.getLastDate(personId, RoleEnum.RIDER.getValue(), RoleEnum.ASRIDER.getValue());
    }

    /**
     * Bubble-sorts the persons visible for entry so that those with the lowest driving share come
     * first, with ties broken by the earlier last driving date. For example, A drove 2 of 4 rides
     * (0.5) and B drove 1 of 3 (0.33), so B moves ahead of A. Both neighbours are queried again on
     * every comparison, six queries each time. Any exception gives an empty list rather than a
     * partial order.
     */
    public List<Person> getPersonsByNextDriver() {
        List<Person> persons;
        PersonRepository personRepository = new PersonRepository(context);
        persons = personRepository.getVisibleEntryPersons();
        try {
            int i, j, size;
            size = persons.size();
            for (i = 0; i < size - 1; i++) {
                for (j = 0; j < size - i - 1; j++) {
                    double cd = getCountDriver(persons.get(j).getId());
                    double cp = getCountPassenger(persons.get(j).getId());
                    long date = getLastDateAsDriver(persons.get(j).getId());
                    double ncd = getCountDriver(persons.get(j + 1).getId());
                    double ncp = getCountPassenger(persons.get(j + 1).getId());
                    long ndate = getLastDateAsDriver(persons.get(j + 1).getId());
                    // A person with no rides yet counts as share 0, as one who drove least.
                    double div = cp + cd == 0 ? 0 : cd / (cp + cd);
                    double ndiv = ncp + ncd == 0 ? 0 : ncd / (ncp + ncd);
                    // Swaps only when strictly greater, so persons with the same share and the
                    // same date keep their relative order.
                    if (div > ndiv || (div == ndiv && date > ndate)) {
                        Person tempPerson;
                        tempPerson = persons.get(j);
                        persons.set(j, persons.get(j + 1));
                        persons.set(j + 1, tempPerson);
                    }
                }
            }

        } catch (Exception e) {
            return Collections.emptyList();
        }
        return persons;
    }

    public List<Integer> getRoutesByDay(long day) {
        return entryDao.getRoutesByDay(day);
    }

}
