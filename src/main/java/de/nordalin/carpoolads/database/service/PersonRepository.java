/*
 * Wraps the PersonDao of the shared AppDatabase and builds display data for each person.
 * getInfoPersons fills one HashMap per person keyed by Tag names, joining the Person fields with
 * counts and last dates queried through an EntryRepository. This relies on
 * EntryRepository.countRoles being visible within the package.
 */
package de.nordalin.carpoolads.database.service;

import android.content.Context;

import de.nordalin.carpoolads.database.dao.PersonDao;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.tools.enums.RoleEnum;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRepository {

    private final Context context;

    private final PersonDao personDao;

    public PersonRepository(Context context) {
        this.context = context;
        AppDatabase database = AppDatabase.getInstance(context);
        personDao = database.personDao();
    }

    public void save(Person person) {
        personDao.save(person);
    }

    public void update(Person person) {
        personDao.update(person);
    }

    /**
     * Counts are put in as strings, while the two last dates stay long values and the picture is a
     * Drawable, so readers must cast each key to its own type. Each person costs four entry
     * queries plus one picture conversion.
     */
    public List<Map<String, Object>> getInfoPersons(List<Person> persons) {
        List<Map<String, Object>> data = new ArrayList<>();
        EntryRepository entryRepository = new EntryRepository(context);
        for (Person p : persons) {
            Map<String, Object> rProp = new HashMap<>();
            rProp.put(Tag.TAG_PERSON.getName(), p.getName());
            int cntDriver = entryRepository.countRoles(p.getId(), RoleEnum.DRIVER.getValue(), RoleEnum.ASDRIVER.getValue());
            rProp.put(Tag.TAG_COUNT_DRIVER.getName(), String.valueOf(cntDriver));
            int cntRider = entryRepository.countRoles(p.getId(), RoleEnum.RIDER.getValue(), RoleEnum.ASRIDER.getValue());
            rProp.put(Tag.TAG_COUNT_RIDER.getName(), String.valueOf(cntRider));
            rProp.put(Tag.TAG_PERSON_IMAGE.getName(), p.getPicture(context));
            long lastDate = entryRepository.getLastDateAsDriver(p.getId());
            rProp.put(Tag.TAG_DATE_DRIVER.getName(), lastDate);
            lastDate = entryRepository.getLastDateAsPassenger(p.getId());
            rProp.put(Tag.TAG_DATE_PASSENGER.getName(), lastDate);
            data.add(rProp);
        }
        return data;
    }

    /**
     * Which rows each of these list methods returns is decided by its DAO query; this class adds
     * no filtering of its own.
     */
    public List<Person> getPersons() {
        return personDao.getPersons();
    }

    public List<Person> getAllPersons() {
        return personDao.getAllPersons();
    }

    /**
     * Passes the id straight to the DAO; EntryRepository.getExcelEntries calls this once per
     * exported entry.
     */
    public Person getPerson(int idPerson) {
        return personDao.getPerson(idPerson);
    }

    public List<Person> getVisibleEntryPersons() {
        return personDao.getVisibleEntryPersons();
    }

    public List<Person> getVisibleStatisticPersons() {
        return personDao.getVisibleStatisticPersons();
    }

}
