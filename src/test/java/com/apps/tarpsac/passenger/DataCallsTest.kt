/*
 * Exercises the driver and supervisor interactors end to end against the local server that
 * TestHost starts, and tests the driver data mapper on its own. Each test gets a token for a
 * seeded account and runs calls through TestHost.await. It then checks the answer's index, result,
 * HTTP code or error text. Calls change server state, so the order inside a test matters: a
 * registered hour or observation is written first and read back afterwards.
 */
package com.apps.tarpsac.passenger

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.entities.RouteEntity
import com.apps.data.mappers.DriverDataMapper
import com.apps.data.repository.DriverRestRepository
import com.apps.data.repository.SupervisorRestRepository
import com.apps.data.source.remote.response.BaseError
import com.apps.domain.base.MultipleCallback
import com.apps.domain.iteractor.DriverIteractor
import com.apps.domain.iteractor.SupervisorIteractor
import com.apps.domain.model.Assignments
import com.apps.domain.model.Observation
import com.apps.domain.model.Register
import com.apps.domain.model.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class DataCallsTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own server here and
     * stopServer stops it after that test.
     */
    private val server = TestHost.startServer()
    private val driver = DriverIteractor(DriverRestRepository())
    private val supervisor = SupervisorIteractor(SupervisorRestRepository())
    /**
     * Turns parsed dates back into day text so they can be compared with the day strings that were
     * sent.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd")

    @After
    fun stopServer() = server.stop()

    @Test
    fun driverAssignmentsAllAndByDay() {
        val token = TestHost.serverToken("41234567", "conductor123")
        // An empty day string asks for all of the driver's assignments; the next call filters by
        // one day and gets two of the three.
        val all = TestHost.await { driver.retrieveAssignments(token, "", it) }
        assertEquals(DriverIteractor.INDEX_ASSIGNMENTS, all.index)
        assertEquals(listOf("ABC-101", "ABC-102", "MIR-201"), (all.result as List<Assignments>).map { it.bus!!.plate })
        val byDay = TestHost.await { driver.retrieveAssignments(token, "2026-12-02", it) }.result as List<Assignments>
        assertEquals(listOf(2, 3), byDay.map { it.id })
        assertEquals("2026-12-02", day.format(byDay[0].date!!))
        assertEquals("Ruta 1 - Centro", byDay[0].route!!.label)
        // The company variant returns the same three assignments.
        val company = TestHost.await { driver.retrieveAssignmentsFromSupervisor(token, "company", it) }.result as List<Assignments>
        assertEquals(3, company.size)
    }

    @Test
    fun driverRegistersHoursAndReadsLastRegister() {
        val token = TestHost.serverToken("41234567", "conductor123")
        val none = TestHost.await { driver.retrieveLastRegister(token, "3", it) }
        // Before any hour is registered for that assignment, the last register comes back as an
        // empty Register rather than null or an error.
        assertEquals(Register(), none.result)
        // The first registerHour opens a register with no leave time. The second call, on the same
        // assignment, fills it in, as the later read shows both times set.
        val opened = TestHost.await { driver.registerHour(token, "3", it) }
        assertEquals(DriverIteractor.INDEX_REGISTER_HOUR, opened.index)
        assertNull((opened.result as Register).dateLeave)
        TestHost.await { driver.registerHour(token, "3", it) }
        val last = TestHost.await { driver.retrieveLastRegister(token, "3", it) }
        assertEquals(DriverIteractor.INDEX_LAST_REGISTER, last.index)
        val register = last.result as Register
        assertNotNull(register.dateArrive)
        assertNotNull(register.dateLeave)
        assertEquals("MIR-201", register.bus!!.plate)
        val mine = TestHost.await { driver.retrieveRegisters(token, it) }
        assertEquals(listOf(1, 2), (mine.result as List<Register>).map { it.id })
    }

    @Test
    fun driverCreatesObservationThenFindsItOnItsPage() {
        val token = TestHost.serverToken("41234567", "conductor123")
        // The new observation comes back with its driver filled in from the token's account.
        val created = TestHost.await { driver.registerObservations(token, "2", "Puerta trabada", "mecanica", "puertas", it) }
        assertEquals(DriverIteractor.INDEX_REGISTER_OBSERVATION, created.index)
        assertEquals("Luis", (created.result as Observation).driver!!.first_name)
        // Page 2 holds the seeded observation followed by the new one.
        val page2 = TestHost.await { driver.retrieveObservations(token, 2, it) }
        assertEquals(DriverIteractor.INDEX_GET_OBSERVATIONS, page2.index)
        assertEquals(listOf("Falta extintor", "Puerta trabada"), (page2.result as List<Observation>).map { it.description })
    }

    @Test
    fun driverSelectsRouteAndReadsCompanyRoutes() {
        val token = TestHost.serverToken("41234567", "conductor123")
        // After the selection, the day's only assignment is read back to check the route it now
        // carries.
        val selected = TestHost.await { driver.selectAssignments(token, "2", 1, it) }
        assertEquals(DriverIteractor.INDEX_SELECT_ASSIGNMENT, selected.index)
        val first = (TestHost.await { driver.retrieveAssignments(token, "2026-12-01", it) }.result as List<Assignments>).single()
        assertEquals("Ruta 2 - Miraflores", first.route!!.label)
        // Route id 99 matches no route, so the call answers 404 instead of a result.
        assertEquals(404, TestHost.await { driver.selectAssignments(token, "2", 99, it) }.code)
        val routes = TestHost.await { driver.retrieveRouters(token, it) }.result as List<Route>
        assertEquals(listOf("Ruta 1 - Centro", "Ruta 2 - Miraflores"), routes.map { it.label })
        assertEquals("Transportes Rimac", routes[0].company!!.name)
    }

    @Test
    fun unknownTokenReportsUnauthorized() {
        val answer = TestHost.await { driver.retrieveAssignments("Token desconocido", "", it) }
        // A token the server does not know gives HTTP 401, reported with the unauthorized message
        // from BaseError.
        assertEquals(401, answer.code)
        assertEquals(BaseError.ERROR_UNAUTHORIZED, answer.error)
        // A refused call reports its error alone, with no success after it.
        listOf<(MultipleCallback) -> Unit>(
            { driver.registerHour("Token desconocido", "3", it) },
            { driver.retrieveRegisters("Token desconocido", it) },
            { driver.retrieveRouters("Token desconocido", it) },
            { supervisor.retrieveRegisters("Token desconocido", 1, it) }
        ).map { TestHost.await(it) }.forEach {
            assertEquals(401, it.code)
            assertNull(it.result)
        }
    }

    @Test
    fun supervisorPagesAssignmentsRegistersAndObservations() {
        val token = TestHost.serverToken("40000001", "supervisor123")
        // Pages start at 1, and the three assignments are split two and one across pages 1 and 2.
        val assignments = TestHost.await { supervisor.retrieveAssignments(token, 1, it) }
        assertEquals(SupervisorIteractor.INDEX_ASSIGNMENTS, assignments.index)
        assertEquals(listOf(1, 2), (assignments.result as List<Assignments>).map { it.id })
        assertEquals(listOf(3), (TestHost.await { supervisor.retrieveAssignments(token, 2, it) }.result as List<Assignments>).map { it.id })
        val registers = TestHost.await { supervisor.retrieveRegisters(token, 1, it) }
        assertEquals(SupervisorIteractor.INDEX_MY_REGISTERS, registers.index)
        assertEquals("ABC-101", (registers.result as List<Register>).single().bus!!.plate)
        val observations = TestHost.await { supervisor.retrieveObservations(token, 2, it) }
        assertEquals(SupervisorIteractor.INDEX_GET_OBSERVATIONS, observations.index)
        assertEquals(listOf("Falta extintor"), (observations.result as List<Observation>).map { it.description })
    }

    @Test
    fun driverMapperRules() {
        val mapper = DriverDataMapper()
        // A null entity maps to a default model and a null list maps to an empty list, rather than
        // to null.
        assertEquals(Assignments(), mapper.fromAssignmentsEntity(null))
        assertEquals(emptyList<Route>(), mapper.fromRouteEntities(null))
        assertEquals(Observation(), mapper.fromObservationEntity(null))
        // An assignment with only a route id still gets a route object, with no company and a
        // blank label.
        val assignment = mapper.fromAssignmentsEntity(AssignmentsEntity(date = "2026-12-02", route = RouteEntity(id = 4)))
        assertEquals("2026-12-02", day.format(assignment.date!!))
        assertNull(assignment.route!!.company)
        assertEquals("", assignment.route!!.label)
        // The ISO date-time text parses with its milliseconds kept. A date in slash form does not
        // parse and leaves dateLeave null instead of throwing.
        val register = mapper.fromRegisterEntity(RegisterEntity(dateArrive = "2026-12-01T12:30:45.123Z", dateLeave = "12/01/2026"))
        assertEquals("2026-12-01 12:30:45.123", SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(register.dateArrive!!))
        assertNull(register.dateLeave)
        // isApproved on the entity maps to approved, and a missing driver becomes a default user,
        // so callers can read it without a null check.
        val observation = mapper.fromObservationEntity(ObservationEntity().apply { isApproved = true })
        assertEquals(true, observation.approved)
        assertEquals("", observation.driver!!.username)
    }
}
