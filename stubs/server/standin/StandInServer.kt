/*
 * Stand-in for the two servers the app talks to, which can't be had here: the fleet API
 * (ServiceFactory.API_BASE_URL) and the tracker (ServiceFactory.BASE_GO_TRACER, under route/).
 * A plain JDK HTTP server with Gson; the state lives in memory, seeded from seed.json (stubs/data).
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class StandInServer private constructor(private val http: HttpServer, private val trackerIntervalMs: Long) {

    private val gson = Gson()
    private val seed = JsonParser.parseString(javaClass.getResource("/seed.json")!!.readText()).asJsonObject
    private val company = seed["company"].asJsonObject
    private val users = list("users")
    private val itineraries = list("itineraries")
    private val buses = list("buses")
    private val assignments = list("assignments")
    private val registers = list("registers")
    private val observations = list("observations")
    private val tokens = HashMap<String, JsonObject>()
    private val devices = HashMap<Int, String>()
    private val lastAnswered = HashMap<String, Long>()

    val port: Int
        get() = http.address.port

    fun stop() = http.stop(0)

    private fun list(name: String) = seed[name].asJsonArray.map { it.asJsonObject }.toMutableList()

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            synchronized(this) {
                route(exchange.requestMethod, exchange.requestURI.path, query, body, exchange.requestHeaders.getFirst("Authorization"))
            }
        } catch (e: Exception) {
            400 to detail("Solicitud inválida: ${e.message}")
        }
        val bytes = answer?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: String, auth: String?): Pair<Int, JsonElement?> {
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        when ("$method $path") {
            "POST /auth/" -> return login(request)
            "POST /route/GetItinerarie" -> return itinerary(request)
            "POST /route/GetLastLocation" -> return lastLocation(request)
        }
        val user = auth?.takeIf { it.startsWith("Token ") }?.let { tokens[it.removePrefix("Token ")] }
            ?: return 401 to detail("Las credenciales de autenticación no se proveyeron o no son válidas.")
        val userId = user["id"].asInt
        val own = assignments.filter { it["driver"].asInt == userId }
        val ownIds = own.map { it["id"].asInt }
        val byId = Regex("/api/driver/(company/)?assignments/(\\d+)/([a-z-]+)/").matchEntire(path)
        if (byId != null) {
            val assignment = assignments.firstOrNull { it["id"].asInt == byId.groupValues[2].toInt() }
                ?: return 404 to detail("No encontrado.")
            return when ("$method ${byId.groupValues[1]}${byId.groupValues[3]}") {
                "PATCH company/select" -> selectRoute(assignment, request)
                "POST register-hour" -> 200 to registerHour(assignment)
                "GET last-register" -> registers.lastOrNull { it["assignment"].asInt == assignment["id"].asInt }
                    ?.let { 200 to registerJson(it) } ?: (404 to detail("No encontrado."))
                else -> 405 to detail("Método no permitido.")
            }
        }
        return when ("$method $path") {
            "GET /api/me/" -> 200 to userJson(user)
            "POST /api/devices/fcm/" -> {
                devices[userId] = request["registration_id"].asString
                201 to request
            }
            "GET /api/driver/assignments/" ->
                200 to array(own.filter { query["day"] == null || it["date"].asString == query["day"] }.map(::assignmentJson))
            "GET /api/driver/company/assignments/" -> 200 to array(assignments.map(::assignmentJson))
            "GET /api/driver/company/routes/" -> page(company["routes"].asJsonArray.map { routeJson(it.asJsonObject) }, query, path)
            "GET /api/driver/assignments/registers/" -> 200 to array(registers.filter { it["assignment"].asInt in ownIds }.map(::registerJson))
            "GET /api/driver/observations/" -> page(observations.filter { it["driver"].asInt == userId }.map(::observationJson), query, path)
            "POST /api/driver/observations/create/" -> createObservation(userId, request)
            "GET /api/me/assignments/" -> page(assignments.map(::assignmentJson), query, path)
            "GET /api/me/observations/" -> page(observations.map(::observationJson), query, path)
            "GET /api/me/registers/" -> page(registers.map(::registerJson), query, path)
            else -> 404 to detail("No encontrado.")
        }
    }

    private fun login(request: JsonObject): Pair<Int, JsonElement> {
        val user = users.firstOrNull {
            it["username"].asString == request["username"]?.asString && it["password"].asString == request["password"]?.asString
        } ?: return 400 to JsonObject().apply {
            add("non_field_errors", JsonArray().apply { add("No puede iniciar sesión con las credenciales proporcionadas.") })
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return 200 to JsonObject().apply { addProperty("token", token) }
    }

    private fun selectRoute(assignment: JsonObject, request: JsonObject): Pair<Int, JsonElement> {
        val route = routeById(request["route"]?.asString?.toIntOrNull() ?: -1) ?: return 400 to detail("Ruta inválida.")
        assignment.addProperty("route", route["id"].asInt)
        return 200 to assignmentJson(assignment)
    }

    /** Closes the assignment's open register, or opens a new one. */
    private fun registerHour(assignment: JsonObject): JsonElement {
        val now = utc(Date())
        val open = registers.lastOrNull { it["assignment"].asInt == assignment["id"].asInt && it["date_leave"].isJsonNull }
        val register = open?.apply { addProperty("date_leave", now) } ?: JsonObject().apply {
            addProperty("id", (registers.maxOfOrNull { it["id"].asInt } ?: 0) + 1)
            addProperty("assignment", assignment["id"].asInt)
            addProperty("created_at", now)
            addProperty("date_arrive", now)
            add("date_leave", null)
            registers.add(this)
        }
        return registerJson(register)
    }

    private fun createObservation(userId: Int, request: JsonObject): Pair<Int, JsonElement> {
        val assignment = request["assignment"]?.asString?.toIntOrNull()?.let { id -> assignments.firstOrNull { it["id"].asInt == id } }
            ?: return 400 to detail("Asignación inválida.")
        val observation = JsonObject().apply {
            addProperty("id", (observations.maxOfOrNull { it["id"].asInt } ?: 0) + 1)
            addProperty("assignment", assignment["id"].asInt)
            addProperty("driver", userId)
            addProperty("date", utc(Date()))
            for (field in listOf("description", "type", "subtype")) addProperty(field, request[field]?.asString ?: "")
            addProperty("approved", false)
            addProperty("new_description", "")
        }
        observations.add(observation)
        return 201 to observationJson(observation)
    }

    private fun itinerary(request: JsonObject): Pair<Int, JsonElement> {
        authError(request)?.let { return 200 to it }
        val id = request["intItinerarieID"]?.asString
        val itinerary = itineraries.firstOrNull { it["id"].asString == id } ?: return 200 to trackerAnswer(2, "Itinerario no encontrado")
        return 200 to trackerAnswer(0, "OK").apply {
            add("Route", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("intID", itinerary["id"].asInt)
                    addProperty("strName", itinerary["name"].asString)
                    add("lStops", itinerary["stops"])
                })
            })
        }
    }

    /** One row of 20 columns per bus, in COLUMNS order; the same itinerary is served once per interval. */
    private fun lastLocation(request: JsonObject): Pair<Int, JsonElement> {
        authError(request)?.let { return 200 to it }
        val id = request["intItinerarieID"]?.asString
        val now = System.currentTimeMillis()
        val key = id ?: ""
        val last = lastAnswered[key]
        if (last != null && now - last < trackerIntervalMs) return 200 to trackerAnswer(TIME_REQUEST, "Debe esperar antes de consultar nuevamente")
        lastAnswered[key] = now
        val time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(Date(now))
        val rows = buses.filter { id == null || it["itinerary"].asString == id }.map { bus ->
            listOf(
                bus["id"].asString, bus["plate"].asString, time, time, bus["location"].asString, bus["speed"].asString,
                bus["heading"].asString, "0", "", bus["lat"].asString, bus["lon"].asString, "0", bus["plate"].asString, "",
                "1", "1", company["label_gps"].asString, bus["model"].asString, "", bus["itinerary"].asString
            )
        }
        return 200 to trackerAnswer(0, "OK").apply {
            add("dataList", gson.toJsonTree(listOf(mapOf("Table" to "LastLocation", "Struct" to COLUMNS, "Data" to rows))))
        }
    }

    /** Token and sign are passed on as given: only their presence is checked. */
    private fun authError(request: JsonObject): JsonObject? {
        val auth = request["AuthObj"]?.takeIf { it.isJsonObject }?.asJsonObject
        val present = listOf("Token", "Sign").all { !auth?.get(it)?.asString.isNullOrEmpty() }
        return if (present) null else trackerAnswer(1, "Autenticación requerida")
    }

    private fun trackerAnswer(code: Int, description: String) = JsonObject().apply {
        add("Err", JsonObject().apply {
            addProperty("Code", code)
            addProperty("Desc", description)
        })
    }

    private fun page(items: List<JsonElement>, query: Map<String, String>, path: String): Pair<Int, JsonElement> {
        val number = query["page"]?.toIntOrNull() ?: 1
        val pages = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        if (number < 1 || number > pages) return 404 to detail("Página inválida.")
        return 200 to JsonObject().apply {
            addProperty("count", items.size)
            addProperty("next", if (number < pages) "$path?page=${number + 1}" else null)
            addProperty("previous", if (number > 1) "$path?page=${number - 1}" else null)
            add("results", array(items.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE)))
        }
    }

    private fun companyJson(withRoutes: Boolean) = company.deepCopy().apply { if (!withRoutes) remove("routes") }

    private fun userJson(user: JsonObject) = user.deepCopy().apply {
        remove("password")
        add("company", companyJson(true))
    }

    private fun routeById(id: Int) = company["routes"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun routeJson(route: JsonObject) = route.deepCopy().apply { add("company", companyJson(false)) }

    private fun busJson(id: Int) = buses.first { it["id"].asInt == id }.let { bus ->
        JsonObject().apply {
            for (field in listOf("id", "plate", "brand", "model", "characteristics")) add(field, bus[field])
            add("company", company["id"])
        }
    }

    private fun assignmentJson(assignment: JsonObject) = JsonObject().apply {
        add("id", assignment["id"])
        add("date", assignment["date"])
        add("bus", busJson(assignment["bus"].asInt))
        add("route", routeById(assignment["route"].asInt)?.let(::routeJson))
        add("company", companyJson(false))
    }

    private fun registerJson(register: JsonObject) = register.deepCopy().apply {
        val assignment = assignments.first { it["id"].asInt == register["assignment"].asInt }
        add("company", companyJson(false))
        add("bus", busJson(assignment["bus"].asInt))
        add("route", routeById(assignment["route"].asInt)?.let(::routeJson))
    }

    private fun observationJson(observation: JsonObject) = observation.deepCopy().apply {
        val assignment = assignments.first { it["id"].asInt == observation["assignment"].asInt }
        add("bus", busJson(assignment["bus"].asInt))
        add("company", companyJson(false))
        add("driver", userJson(users.first { it["id"].asInt == observation["driver"].asInt }))
    }

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach(::add) }

    private fun detail(message: String) = JsonObject().apply { addProperty("detail", message) }

    private fun utc(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    companion object {
        const val TIME_REQUEST = 109
        const val PAGE_SIZE = 2
        private val COLUMNS = listOf(
            "ID", "Movil", "FechaGPS", "FechaServidor", "Localizacion", "Velocidad", "Rumbo", "MSGID", "Mensaje",
            "Latitude", "Longitude", "Altitud", "VEH_NAM", "Zones", "StateIgnition", "GPSFix", "fltName", "VEH_DESC",
            "mtlCelularID", "ItiID"
        )

        /** Serves on this machine's loopback; port 0 takes a free one. */
        @JvmStatic
        fun start(port: Int, trackerIntervalMs: Long = 2000): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StandInServer(http, trackerIntervalMs)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
